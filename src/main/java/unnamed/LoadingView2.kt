package unnamed

interface LoadingView2 {
    /**
     * searchCompany follows this with hideLoading on both success and error.
     */
    fun showLoading()
    fun hideLoading()
}
