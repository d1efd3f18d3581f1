package unnamed

import android.content.Context

/**
 * Short toasts for the feedback screen.
 */
object ToastUtil {
    fun show(context: Context, message: String) {
        showToast(context, message)
    }
}
