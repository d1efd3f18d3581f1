package unnamed

/**
 * View of ImageUploadPresenter. The presenter reports granted permissions and an uploaded image as
 * onPermissionGranted and onUploadSuccess; the screens show them as showPhotoChooser and showImage.
 */
interface UploadView : LoadingView {

    fun showImage(imageUrl: String?)

    fun showPhotoChooser()

    fun onSubmitSuccess()

    fun onPermissionGranted() = showPhotoChooser()

    fun onUploadSuccess(imageUrl: String?) = showImage(imageUrl)
}
