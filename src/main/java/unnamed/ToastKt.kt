/*
 * Context extensions that show a short toast from either a string resource id or text.
 */
package unnamed

import android.content.Context
import android.widget.Toast

fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
