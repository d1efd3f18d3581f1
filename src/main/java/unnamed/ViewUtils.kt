package unnamed

import android.view.View

object ViewUtils {
    fun setClickListener(view: View?, action: () -> Unit) {
        view?.setOnClickListener { action() }
    }
}
