package unnamed

import android.app.Activity

/**
 * Presenter of PDFActivity. Sharing hands the shown file back to the screen, whose shareFile
 * passes it to WeChat.
 */
class PDFPresenter(mActivity: Activity, mView: PdfShareView) : BasePresenter<PdfShareView>(mActivity, mView) {

    fun shareFile(filePath: String?) {
        view.shareFile(filePath)
    }
}
