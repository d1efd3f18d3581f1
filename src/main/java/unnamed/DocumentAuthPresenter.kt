/*
 * Gates document opening behind camera and storage permissions, runs face verification for
 * non-manager users, and saves a Base64 document to device storage before opening it in a PDF
 * viewer. The permission chain asks for camera first, then storage, and calls
 * view.openDocument(type) only after both are granted. downloadDocument decodes and writes on an
 * IO thread, then reports on the main thread, hiding the loading indicator on both success and
 * error.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Base64

import cn.com.torromex.sccaauthsdk.conf.SccaAuthConfig

import com.juntu.facemanager.FaceCompManager
import com.sc.icbc.data.bean.DocumentInfoBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.ui.activity.PDFActivity
import com.sc.icbc.utils.FileUtil
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.ToastUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DocumentAuthPresenter(mActivity: Activity, mView: MvpView)
    : BasePresenter<MvpView>(mActivity, mView) {

    fun startFaceAuth(bean: UserInfoBean?) {
        // Manager accounts return before any face check, so the view gets no face result for them.
        if (bean?.type == "manager")
            return

        // Either value is null when the bean or its nested data is missing; both go unchanged to
        // the face check and to the listener, which compares them again on success.
        val name = bean?.data?.real?.realName
        val idNumber = bean?.data?.real?.idNumber

        FaceCompManager.getInstance().startFaceCheck(
                activity, SccaAuthConfig.scanType, name, idNumber,
                FaceAuthResultListener(name, idNumber, this))
    }


    fun requestCameraPermission(type: String) {
        addDisposable(
                PermissionRequest(activity)
                        .addPermission(Manifest.permission.CAMERA)
                        .onResult { result: PermissionResult ->
                            if (result.isGranted) {
                                // Storage is requested only after the camera grant, so the two
                                // prompts run in sequence; a denial that can still show a
                                // rationale does nothing, leaving the user free to retry.
                                requestStoragePermission(type)
                            } else if (!result.shouldShowRationale) {
                                // A denial without rationale means the system will not prompt
                                // again, so a tips dialog is shown instead.
                                PermissionUtil.showTipsDialog(activity, "相机")
                            }
                        }
        )
    }


    fun openWithPermission(type: String) {
        // All three must already be granted to skip the request chain; any missing one restarts
        // from the camera request, even when only storage is missing.
        if (PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA)
                && PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            view.openDocument(type)
        } else {
            requestCameraPermission(type)
        }
    }

    /**
     * 检查存储权限是否授权
     */
    fun requestStoragePermission(type: String) {
        addDisposable(
                PermissionRequest(activity)
                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onResult { result: PermissionResult ->
                            if (result.isGranted) {
                                view.openDocument(type)
                            } else if (!result.shouldShowRationale) {
                                PermissionUtil.showTipsDialog(activity, "文件存储")
                            }
                        }
        )
    }

    @SuppressLint("CheckResult")
    fun downloadDocument(bean: DocumentInfoBean?) {
        view.showLoading()

        // With etpsName "A" and fileName "b.pdf" this is "A/b.pdf"; a null field is rendered as
        // the text "null" by the string template.
        val path = "${bean?.etpsName}${File.separator}${bean?.fileName}"
        Observable
                .create<File> { emitter ->
                    val root = FileUtil.getDeviceRootFile(activity, "")
                    val file = FileUtil.getDeviceRootFile(activity, path)
                    // Rejects paths whose canonical form leaves the root, such as a fileName
                    // containing "../", before anything is created or written.
                    if (!isInsideFolder(root, file)) {
                        throw IOException("Invalid document path: $path")
                    }
                    if (!file.exists()) {
                        file.parentFile.mkdirs()
                        file.createNewFile()
                    }

                    // FileOutputStream truncates by default, so an existing file at this path is
                    // overwritten.
                    val stream = FileOutputStream(file)
                    val bufferedStream = BufferedOutputStream(stream)
                    try {
                        // Decoding sits inside try so both streams close even when the Base64
                        // input is malformed; the exception then reaches onError.
                        val byteArray = Base64.decode(bean?.result, Base64.DEFAULT)
                        bufferedStream.write(byteArray)
                    } finally {
                        bufferedStream.close()
                        stream.close()
                    }
                    // Only one onNext is emitted and no onComplete follows.
                    emitter.onNext(file)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<File> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: File) {
                        view.hideLoading()
                        ToastUtil.showToastShort(activity, "文书已保存至我的->文书管理")

                        // The viewer receives the relative path, not the absolute File that was
                        // written.
                        PDFActivity.launcher.start(
                                activity,
                                path
                        )
                    }

                    override fun onError(e: Throwable) {
                        view.hideLoading()
                        ToastUtil.showToastShort(activity, "文书下载异常${e.message}")
                    }

                })
    }

    private fun isInsideFolder(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        // The trailing separator stops a sibling such as "/root-other" from matching base "/root";
        // the base folder itself also fails, since its canonical path lacks that separator.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

}
