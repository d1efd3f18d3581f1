package unnamed

import android.app.Activity

/**
 * Presenter of PDFActivity. Sharing hands the shown file back to the screen, whose showError
 * passes it to WeChat.
 */
class PDFPresenter(mActivity: Activity, mView: ErrorView) : BasePresenter<ErrorView>(mActivity, mView) {

    fun shareFile(filePath: String?) {
        view.showError(filePath)
    }
}
