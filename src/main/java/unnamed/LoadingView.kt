package unnamed

/**
 * Adds hideLoading2 to what LoadingView2 declares.
 */
interface LoadingView : LoadingView2 {
    fun hideLoading2()
}
