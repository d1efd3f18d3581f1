package unnamed

/**
 * Adds onSignCommitted to what LoadingView2 declares.
 */
interface TaxSignView : LoadingView2 {
    fun onSignCommitted()
}
