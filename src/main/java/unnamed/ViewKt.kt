/*
 * Extension helpers on View, TextView and ImageView. Every visibility helper here sets the visible
 * property, so false means GONE. Every click helper installs one listener through
 * setOnClickListener: the lambda forms wrap the action, and the listener forms pass the listener
 * through.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sc.icbc.utils.GlideUtil

/**
 * setVisible, visibleOrGone, setVisibleIf and setVisibleOrGone all behave the same way.
 */
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

fun View.visibleOrGone(visible: Boolean) {
    this.visible = visible
}

fun View.setVisibleIf(visible: Boolean) {
    this.visible = visible
}

fun View.setVisibleOrGone(visible: Boolean) {
    this.visible = visible
}

/**
 * Enables or disables the text view, and with it its clicks.
 */
fun TextView.setClickEnabled(enabled: Boolean) {
    // A disabled view delivers no clicks, so its listener stays set but isn't called.
    isEnabled = enabled
}

/**
 * Setting a listener replaces any earlier one on the same view, whichever helper set it.
 */
fun View.setOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setOnClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.onClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setOnClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setClickListener(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * This runs the action on every click, as the other lambda forms do.
 */
fun View.setOnSingleClickListener(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * The retry button of an error view: each of these runs the action on a click.
 */
fun View.setRetryClickListener(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setRetryClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setRetryListener(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setOnRetryClick(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setRetryAction(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * Loads the image at url into this view.
 */
fun ImageView.loadImage(url: String) {
    // The image loads through GlideUtil.showNetImage, using the view's own context.
    GlideUtil.showNetImage(context, url, this)
}
