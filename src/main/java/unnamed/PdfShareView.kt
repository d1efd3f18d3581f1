package unnamed

/**
 * Adds sharing the shown PDF file to the showLoading and hideLoading calls.
 */
interface PdfShareView : LoadingView {

    fun shareFile(filePath: String?)

}
