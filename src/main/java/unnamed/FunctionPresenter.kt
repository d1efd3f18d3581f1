/*
 * Backs the function screens by loading the function grid, checking enterprise tax status, running
 * location, camera and storage permission requests, and turning a chosen image into a license
 * recognition request. Grid filtering and the tax check both depend on UserUtil.judgeLegalUser(),
 * which is read each time they run. The camera path is a chain: a missing permission in
 * checkCameraAndStoragePermission leads to requestCameraPermission. On grant that calls
 * requestStoragePermission, which reports success to the view. Recognition starts in
 * compressAndRecognize, which encodes the image off the main thread and then hands the string to
 * recognizeLicense.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils

import com.kennyc.view.MultiStateView
import com.sc.icbc.R
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.bean.TaxStatusBean
import com.sc.icbc.data.param.TaxStatusQueryParam
import com.sc.icbc.utils.BitmapUtil
import com.sc.icbc.utils.EmptyUtil
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UserUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the function screens. Every request and permission chain is passed to addDisposable
 * so it is tracked with this presenter.
 */
class FunctionPresenter : BasePresenter<FunctionView> {

    constructor(mActivity: Activity, mView: FunctionView) : super(mActivity, mView)

    /**
     * 加载首页图标信息
     */
    fun loadHomeFunctions() {
        val callback = object : ApiCallback<List<HomeFunctionBean>>(activity) {

            override fun onSuccess(response: List<HomeFunctionBean>?) {
                // A null or empty list switches the view to the empty state and skips
                // showFunctions, and onError switches it to the error state.
                if (EmptyUtil.isNullOrEmpty(response)) {
                    view.showState(MultiStateView.VIEW_STATE_EMPTY)
                    return
                }
                // The content state is set before filtering, so a list whose items are all removed
                // still shows the content state with an empty list.
                view.showState(MultiStateView.VIEW_STATE_CONTENT)
                val showList = ArrayList<HomeFunctionBean>()
                if (response != null) {
                    showList.addAll(response)
                    val iterator = showList.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next()
                        // Removes 1002 for users judgeLegalUser accepts, and removes 1022 and 1023
                        // for users it rejects. For example, with ids 1002, 1022, 1005, an
                        // accepted user sees 1022 and 1005, while a rejected user sees 1002 and
                        // 1005.
                        val cameraHidden = bean.funcId == "1002" && UserUtil.judgeLegalUser()
                        val listHidden = arrayOf("1022", "1023").contains(bean.funcId) &&
                                !UserUtil.judgeLegalUser()
                        if (cameraHidden || listHidden) {
                            iterator.remove()
                        }
                    }
                }
                view.showFunctions(showList)
            }

            override fun onError(code: String, message: String) {
                view.showState(MultiStateView.VIEW_STATE_ERROR)
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).queryFunctionList(callback)
    }

    /**
     * 构建只带图标的功能项
     */
    fun buildCameraFunction(): HomeFunctionBean {
        val bean = HomeFunctionBean()
        bean.iconId = R.mipmap.icon_camera
        return bean
    }

    /**
     * 查询企业纳税状态
     */
    fun checkTaxStatus(isManual: Boolean) {
        // Rejected users return with no feedback. A missing credit code anywhere along the
        // userInfo chain shows a toast instead, and both exits happen before loading is shown.
        if (!UserUtil.judgeLegalUser()) {
            return
        }
        val userInfo = UserUtil.fetchUserInfo()
        val creditCode = userInfo?.data?.base?.socialCreditCode

        if (TextUtils.isEmpty(creditCode)) {
            ToastUtil.showToastShort(activity, "获取登录信息失败，请您重新登录")
            return
        }

        view.showLoading()
        val callback = object : ApiCallback<TaxStatusBean>(activity) {
            override fun onSuccess(response: TaxStatusBean?) {
                view.hideLoading()
                // A null response and a null or false valid flag are both reported as false.
                view.showTaxStatus(isManual, response?.valid == true)
            }

            override fun onFailure(reason: String?) {
                super.onFailure(reason)
                view.hideLoading()
            }
        }
        addDisposable(callback)
        // The !! holds because TextUtils.isEmpty returned above for null.
        ApiRepository.factory.getInstance(activity)
                .queryTaxStatus(isManual, TaxStatusQueryParam(creditCode!!), callback)
    }

    /**
     * 获取定位权限
     */
    fun requestLocationPermission(funcId: String) {
        // If coarse location is already held, the view gets the result at once and no request is
        // made.
        if (PermissionUtil.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            view.onPermissionResult(funcId, true)
            return
        }

        addDisposable(RxPermissions(activity)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe {
                    // Both grant and denial reach the view here, whereas the camera and storage
                    // handlers report only grants.
                    if (it.granted) {
                        view.onPermissionResult(funcId, true)
                    } else {
                        view.onPermissionResult(funcId, false)
                    }
                })
    }

    fun checkCameraAndStoragePermission(funcId: String) {
        val cameraPermission = PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA)
        val writePermission = PermissionUtil.checkPermission(activity, Manifest
                .permission.WRITE_EXTERNAL_STORAGE)
        val readPermission = PermissionUtil.checkPermission(activity, Manifest
                .permission.READ_EXTERNAL_STORAGE)
        // Requests are skipped only when all three permissions are held. If any one is missing,
        // the chain restarts from the camera request, even when only storage is missing.
        if (cameraPermission && writePermission && readPermission) {
            view.onPermissionResult(funcId, true)
            return
        }

        requestCameraPermission(funcId)
    }

    fun requestCameraPermission(funcId: String) {
        addDisposable(RxPermissions(activity)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe {
                    if (it.granted) {
                        requestStoragePermission(funcId)
                    } else if (!it.shouldShowRequestPermissionRationale) {
                        PermissionUtil.showTipsDialog(activity, "相机")
                    }
                })
    }

    fun requestStoragePermission(funcId: String) {
        addDisposable(RxPermissions(activity)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                        .permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    // requestEach emits one Permission per requested name, so this handler runs
                    // separately for write and read. When both are granted, the view can get
                    // onPermissionResult twice.
                    if (it.granted) {
                        view.onPermissionResult(funcId, true)
                    } else if (!it.shouldShowRequestPermissionRationale) {
                        PermissionUtil.showTipsDialog(activity, "文件存储")
                    }
                })
    }

    fun recognizeLicense(path: String) {
        view.showLoading()
        val callback = object : ApiCallback<OcrLicenseBean>(activity) {
            override fun onSuccess(response: OcrLicenseBean?) {
                view.hideLoading()
                view.showLicenseResult(response)
            }

            // Errors only hide loading, and showLicenseResult is not called.
            override fun onError(code: String, message: String) {
                view.hideLoading()
            }
        }
        addDisposable(callback)
        ApiRepository.factory.getInstance(activity).uploadLicense(path, callback)
    }

    /**
     * 压缩图片
     */
    @SuppressLint("CheckResult")
    fun compressAndRecognize(uri: String) {
        view.showLoading()
        // 后台线程压缩并转为 Base64，结果回到主线程后再识别
        addDisposable(Observable.create<String> {
            val bitmap = BitmapUtil.getBitmapFormUri(activity, uri, 80)
            val base64 = BitmapUtil.bitmapToBase64(bitmap, 1024)
            bitmap?.recycle()
            // A null result ends the stream with an error, so recognition does not run for this image.
            if (base64 != null) {
                it.onNext(base64)
                it.onComplete()
            } else if (!it.isDisposed) {
                it.onError(IllegalStateException("image encode failed"))
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Loading is hidden here and at once shown again by recognizeLicense, which
                    // keeps it up until the upload answers.
                    view.hideLoading()
                    recognizeLicense(it)
                }, { view.hideLoading() }))
    }
}
