package unnamed

/**
 * Adds onSignCommitted to what LoadingView declares.
 */
interface TaxSignView : LoadingView {
    fun onSignCommitted()
}
