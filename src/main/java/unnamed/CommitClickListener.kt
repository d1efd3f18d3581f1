package unnamed

import android.view.View
import android.widget.EditText
import com.sc.icbc.R
import com.sc.icbc.data.param.SuggestParam
import com.sc.icbc.ui.activity.FeedBackActivity
import com.sc.icbc.utils.ViewUtil

/**
 * The commit button of FeedBackActivity: when the screen's checks pass, the tags, the text and
 * the email go to the presenter.
 */
class CommitClickListener(private val activity: FeedBackActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!FeedBackActivity.canSubmit(activity)) {
            return
        }
        activity.presenter?.submitFeedBack(
            SuggestParam(
                ViewUtil.getViewText(activity.findViewById<EditText>(R.id.etContent)),
                FeedBackActivity.selectedTagsOf(activity),
                ViewUtil.getViewText(activity.findViewById<EditText>(R.id.etEmail))
            )
        )
    }
}
