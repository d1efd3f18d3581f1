/*
 * Show and hide hooks for a loading indicator; FinancingProgressView and
 * FinancingProgressDetailView extend it.
 */
package unnamed

interface LoadingView {
    fun showLoading()
    fun hideLoading()
}
