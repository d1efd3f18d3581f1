/*
 * Each tap on the header's edit text flips the activity's select mode. It then relabels the text
 * as cancel or edit and redraws every row, so the check buttons follow the new mode.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.sc.icbc.R
import com.sc.icbc.ui.activity.EditMyCompanyActivity
import kotlinx.android.synthetic.main.activity_edit_my_company.*

/**
 * The header's edit text switches the rows' check buttons on and off.
 */
class HeaderEditClickListener(private val activity: EditMyCompanyActivity, private val headerView: View) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isSelectMode = !activity.isSelectMode
        // If the header has no txt_header_edt view, ?. skips the relabel, and only the mode and
        // the rows change.
        headerView.findViewById<TextView>(R.id.txt_header_edt)?.text =
            activity.getString(if (activity.isSelectMode) R.string.str_cancel else R.string.title_total_edit_company)
        activity.mRecycleView.adapter?.notifyDataSetChanged()
    }
}
