package unnamed

/**
 * Adds error reporting to the showLoading and hideLoading calls.
 */
interface ErrorView : LoadingView2 {

    fun showError(message: String?)

}
