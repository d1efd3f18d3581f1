/*
 * Visibility, click and MultiStateView helpers grouped in one object. setVisible hides with GONE,
 * while setCheckVisible uses INVISIBLE.
 */
package unnamed

import android.view.View
import com.kennyc.view.MultiStateView

object ViewUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnClick(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    fun setClickListener(view: View?, action: () -> Unit) {
        // A null view is skipped without error.
        view?.setOnClickListener { action() }
    }

    /** The check button keeps its place in the row when hidden. */
    fun setCheckVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun showLoading(multiStateView: MultiStateView) {
        // This only switches the state; no request starts here.
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
    }
}
