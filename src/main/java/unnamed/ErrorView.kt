package unnamed

/**
 * Adds error reporting to the showLoading and hideLoading calls.
 */
interface ErrorView : LoadingView {

    fun showError(message: String?)

}
