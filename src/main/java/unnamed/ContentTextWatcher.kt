/*
 * Cuts the feedback field of FeedBackActivity back to its first 100 characters whenever an edit
 * makes it longer, then moves the cursor to the end.
 */
package unnamed

import android.widget.EditText
import com.sc.icbc.R
import com.sc.icbc.ui.activity.FeedBackActivity
import com.sc.icbc.utils.ViewUtil
import com.sc.icbc.widgets.DefaultTextWatcher

/**
 * Keeps the feedback text of FeedBackActivity within 100 characters, as the suggestion form
 * counts it.
 */
class ContentTextWatcher(private val activity: FeedBackActivity) : DefaultTextWatcher() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null && s.length > MAX_LENGTH) {
            val content = activity.findViewById<EditText>(R.id.etContent)
            // For example, pasting 130 characters keeps characters 0 to 99 and drops the last 30.
            content.setText(s.subSequence(0, MAX_LENGTH))
            ViewUtil.moveCursorToEnd(content)
        }
    }

    companion object {
        private const val MAX_LENGTH = 100
    }
}
