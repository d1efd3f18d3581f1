package unnamed

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sc.icbc.ui.activity.EditMyCompanyActivity

/**
 * A row tap while editing does what the row's check button does.
 */
class ItemClickListener(private val activity: EditMyCompanyActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (!activity.isSelectMode || position !in activity.displayList.indices) {
            return
        }
        CompanyPinClickListener.togglePinned(activity.displayList[position])
        adapter?.notifyDataSetChanged()
    }
}
