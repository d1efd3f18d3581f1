package unnamed

/**
 * The MvpView of BankAccountWebActivity: a granted permission opens the file chooser source named
 * by the request (onPermissionRequest); the page has no face check.
 */
interface DocumentAuthView : MvpView {
    fun onLoadingStateChanged(loading: Boolean)
    fun onPermissionRequest(requestName: String)

    override fun handleAction(action: String) = onPermissionRequest(action)
    override fun onFaceDetectResult(result: Boolean) {}
}
