/*
 * Turns an image picked from the album or given as a URI string into Base64 text, uploads it,
 * submits suggestion forms and handles camera and storage permissions. Image encoding runs inside
 * Observable.create on Schedulers.io and returns to the main thread, where the ready handler hides
 * the loading view and calls uploadSuggestImage, which shows it again. Each network call builds an
 * ApiCallback, registers it with addSubscription, then calls ApiRepository. checkPermissions
 * either reports a grant at once or requests all three permissions, whose result comes back
 * through onPermissionResult.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.sc.icbc.data.param.SuggestAddParam
import com.sc.icbc.data.param.SuggestParam
import com.sc.icbc.data.param.SuggestUploadParam
import com.sc.icbc.utils.BitmapUtil
import com.sc.icbc.utils.PermissionUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImageUploadPresenter(mActivity: Activity, mView: UploadView) :
    BasePresenter<UploadView>(mActivity, mView) {
    /**
     * Runs on the io scheduler. It emits a non-null Base64 result, or completes without one when
     * decoding yields nothing.
     */
    private fun encodeAlbumImage(uri: Uri, emitter: ObservableEmitter<String>) {
        val path = BitmapUtil.getRealPathFromUri(activity, uri)
        val bitmap = BitmapUtil.getBitmapFromAlbum(path, 80)
        val base64 = BitmapUtil.bitmapToBase64(bitmap, 1024)
        // Recycling happens only after bitmapToBase64 has read the pixels, because a recycled
        // bitmap can no longer be drawn or compressed.
        bitmap?.recycle()
        if (base64 != null) emitter.onNext(base64) else emitter.onComplete()
    }

    /**
     * Runs on the main thread with the Base64 text; the encoding spinner is hidden before the
     * upload shows its own.
     */
    fun onAlbumImageReady(result: String) {
        view.hideLoading()
        uploadSuggestImage(result)
    }

    /**
     * Same flow as encodeAlbumImage, but loads the bitmap straight from the URI string with no
     * path lookup; a null Base64 completes the stream, whose completion handler hides the loading
     * view.
     */
    private fun encodeUriImage(uri: String, emitter: ObservableEmitter<String>) {
        val bitmap = BitmapUtil.getBitmapFormUri(activity, uri, 80)
        val base64 = BitmapUtil.bitmapToBase64(bitmap, 1024)
        bitmap?.recycle()
        if (base64 != null) emitter.onNext(base64) else emitter.onComplete()
    }

    private fun onUriImageReady(result: String) {
        view.hideLoading()
        uploadSuggestImage(result)
    }

    /**
     * Granted goes straight to the view.
     */
    fun onPermissionResult(result: PermissionResult) {
        if (result.granted) {
            view.onPermissionGranted()
        } else {
            // Denied with shouldShowRationale false opens PermissionUtil's tips dialog; denied
            // with it true does nothing.
            if (!result.shouldShowRationale) {
                PermissionUtil.showTipsDialog(activity, "相机和文件存储权限")
            }
        }
    }

    /**
     * The stream is passed to addSubscription, so it ends with the screen.
     */
    fun uploadAlbumImage(data: Intent?) {
        // No Intent or no data URI returns before showing loading, so nothing happens.
        val uri = data?.data ?: return
        view.showLoading()
        // Error and completion both only hide the loading view, so a failed or empty encoding ends
        // without an upload.
        addSubscription(Observable.create<String> { encodeAlbumImage(uri, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAlbumImageReady(it) }, { view.hideLoading() }, { view.hideLoading() }))
    }

    fun uploadImageFromUri(uri: String) {
        view.showLoading()
        addSubscription(Observable.create<String> { encodeUriImage(uri, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onUriImageReady(it) }, { view.hideLoading() }, { view.hideLoading() }))
    }

    /**
     * Asks for all three permissions in one request; each emitted PermissionResult is passed to
     * onPermissionResult.
     */
    fun requestPermissions() {
        addSubscription(
            PermissionRequest(activity)
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe {
                    onPermissionResult(it)
                }
        )
    }

    fun checkPermissions() {
        // All three must already be granted to skip the request; e.g. camera granted but read
        // storage missing goes to requestPermissions.
        if (PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA)
            && PermissionUtil.checkPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            && PermissionUtil.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            view.onPermissionGranted()
        } else {
            requestPermissions()
        }
    }

    /**
     * This and submitSuggest differ only in the repository call; both hide loading on either
     * outcome and report success to the view without using the body.
     */
    fun submitSuggestAdd(param: SuggestAddParam) {
        view.showLoading()
        val callback = object : ApiCallback<Any>(activity) {
            override fun onSuccess(bean: Any) {
                view.hideLoading()
                view.onSubmitSuccess()
            }

            override fun onFailure(code: String, message: String) {
                view.hideLoading()
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).addSuggest(param, callback)
    }

    fun submitSuggest(param: SuggestParam) {
        view.showLoading()
        val callback = object : ApiCallback<Any>(activity) {
            override fun onSuccess(bean: Any) {
                view.hideLoading()
                view.onSubmitSuccess()
            }

            override fun onFailure(code: String, message: String) {
                view.hideLoading()
            }
        }
        addSubscription(callback)
        ApiRepository.getInstance(activity).submitSuggest(
            param,
            callback
        )
    }

    fun uploadSuggestImage(image: String) {
        view.showLoading()
        // The String returned on success goes to onUploadSuccess unchanged.
        val callback = object : ApiCallback<String>(activity) {
            override fun onSuccess(bean: String) {
                view.hideLoading()
                view.onUploadSuccess(bean)
            }

            override fun onFailure(code: String, message: String) {
                view.hideLoading()
            }
        }
        addSubscription(callback)
        // The Base64 text is wrapped in SuggestUploadParam.
        ApiRepository.getInstance(activity).uploadSuggestFile(
            SuggestUploadParam(
                image
            ), callback
        )
    }
}
