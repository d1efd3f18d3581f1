package unnamed

interface FileDownloadView : LoadingView {

    fun openPdf(path: String)

    /** A MultiStateView state: 0 content, 1 error, 2 empty. */
    fun showViewState(state: Int)
}
