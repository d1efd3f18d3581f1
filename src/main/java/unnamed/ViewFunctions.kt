/*
 * Top-level wrappers that forward to the View and ImageView extensions, to setOnClickListener, to
 * Toast and to IntentUtil.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast

/**
 * The forms of the view helpers that take the view as their first argument.
 */
fun setVisible(view: View, visible: Boolean) {
    // This goes through the visible property, so false means GONE, not INVISIBLE.
    view.visible = visible
}

/**
 * These three click setters are identical, and each one replaces the view's previous listener.
 */
fun setOnClick(view: View, action: () -> Unit) {
    view.setOnClickListener { action() }
}

fun setOnClickAction(view: View, action: () -> Unit) {
    view.setOnClickListener { action() }
}

fun setClickAction(view: View, action: () -> Unit) {
    view.setOnClickListener { action() }
}

fun loadImage(imageView: ImageView, url: String) {
    imageView.loadImage(url)
}

/**
 * Both toast forms use LENGTH_SHORT.
 */
fun showToast(context: Context, msg: CharSequence) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, resId: Int) {
    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}

fun launchActivity(context: Context, clazz: Class<*>, params: Array<Pair<String, Any?>>) {
    IntentUtil.startActivity(context, clazz, params)
}
