package com.sc.icbc.utils

import android.widget.ImageView
import android.widget.TextView
import com.kennyc.view.MultiStateView

/**
 * Loads the image at url into this view.
 */
fun ImageView.loadImage(url: String) {
    GlideUtil.showNetImage(context, url, this)
}

/**
 * Hides the loading, error and empty states: the content shows.
 */
fun MultiStateView.hideView() {
    viewState = MultiStateView.VIEW_STATE_CONTENT
}

/**
 * The retry button of an error view runs the action on a click.
 */
fun TextView.setRetryListener(action: () -> Unit) {
    setOnClickListener { action() }
}
