package unnamed

import com.kennyc.view.MultiStateView

/**
 * Shows the loading state while a request runs.
 */
fun MultiStateView.showLoading() {
    viewState = MultiStateView.VIEW_STATE_LOADING
}

fun MultiStateView.showLoadingView() {
    showLoading()
}

fun MultiStateView.showView() {
    showLoading()
}

/**
 * Hides the loading, error and empty states: the content shows.
 */
fun MultiStateView.hide() {
    viewState = MultiStateView.VIEW_STATE_CONTENT
}

fun MultiStateView.hideView() {
    hide()
}

fun MultiStateView.setGone() {
    hide()
}
