package unnamed

import android.view.View
import com.sc.icbc.ui.activity.EditMyCompanyActivity

/**
 * "Complete" saves the companies now pinned (pageSort "1"), in the order shown.
 */
class CompleteClickListener(private val activity: EditMyCompanyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.etpsIds.clear()
        activity.displayList.filter { it.pageSort == "1" }
            .forEach { activity.etpsIds.add(DisplayNameFormatter.format(it.etpsid)) }
        activity.presenter?.saveTopCompanies(activity.etpsIds)
    }
}
