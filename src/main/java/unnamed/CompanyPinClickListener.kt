package unnamed

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sc.icbc.data.bean.ChooseCompanyBean

/**
 * The check button of one company row: pins the company to the top or unpins it.
 */
class CompanyPinClickListener(
    private val adapter: BaseQuickAdapter<ChooseCompanyBean.X, BaseViewHolder>,
    private val item: ChooseCompanyBean.X?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val company = item ?: return
        togglePinned(company)
        adapter.notifyDataSetChanged()
    }

    companion object {
        /** pageSort "1" marks a company pinned to the top of the user's list. */
        fun togglePinned(company: ChooseCompanyBean.X) {
            company.pageSort = if (company.pageSort == "1") "0" else "1"
        }
    }
}
