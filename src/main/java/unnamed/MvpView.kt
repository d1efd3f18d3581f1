package unnamed

/**
 * View of DocumentAuthPresenter. The presenter asks to open a document or device by name
 * (openDocument) and reports the face check (showFaceResult); WebViewActivity implements these as
 * handleAction and onFaceDetectResult.
 */
interface MvpView : LoadingView {
    fun handleAction(action: String)
    fun onFaceDetectResult(result: Boolean)

    fun openDocument(type: String) = handleAction(type)
    fun showFaceResult(result: Boolean) = onFaceDetectResult(result)
}
