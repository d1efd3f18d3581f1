/*
 * Supports the home screen by loading the function and plate lists and a pending-message banner,
 * storing a gray tag through SPUtil, saving user info, refreshing status, checking tax status, and
 * running the permission and license recognition flow. Each request builds an ApiCallback,
 * registers it with addDisposable, and only then calls ApiRepository.getInstance(activity). Each
 * permission or compression stream is registered the same way. Permission requests go through
 * PermissionRequest, and their PermissionResult is routed to private handlers. The camera handler
 * continues into the storage request, so a full grant ends in showFunctionPermission. Recognition
 * encodes the image on an io thread, then submits the string through submitLicenseOcr on the main
 * thread.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.sc.icbc.data.bean.AdBean
import com.sc.icbc.data.bean.HomeFunctionBean
import com.sc.icbc.data.bean.HomePlateFunctionBean
import com.sc.icbc.data.bean.MineBean
import com.sc.icbc.data.bean.OcrLicenseBean
import com.sc.icbc.data.bean.TaxStatusBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.data.bean.UserInfoSaveBean
import com.sc.icbc.data.param.TaxStatusQueryParam
import com.sc.icbc.utils.BitmapUtil
import com.sc.icbc.utils.DigitalUtil
import com.sc.icbc.utils.PermissionUtil
import com.sc.icbc.utils.SPUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UserUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 首页
 */
class HomePresenter(mActivity: Activity, mView: HomeView)
    : BasePresenter<HomeView>(mActivity, mView) {

    /**
     * 功能列表
     */
    fun loadHomeFunctions() {
        view.showLoading()
        val callback = object : ApiCallback<List<HomeFunctionBean>>(activity) {

            override fun onSuccess(result: List<HomeFunctionBean>?) {
                view.hideLoading()
                // Success and failure both hide loading and the loading state and call
                // showRetryView. Only success also passes the list, which may be null.
                view.hideLoadingState()
                view.showRetryView()
                view.showHomeFunctions(result)
            }

            override fun onFailure(code: String, msg: String) {
                view.hideLoading()
                view.hideLoadingState()
                view.showRetryView()
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryHomeFunctions(callback)
    }

    /**
     * 功能列表
     */
    fun loadPlateFunctions() {
        val callback = object : ApiCallback<List<HomePlateFunctionBean>>(activity) {

            override fun onSuccess(result: List<HomePlateFunctionBean>?) {
                // Unlike loadHomeFunctions, no loading dialog is shown or hidden here, only the
                // loading state.
                view.hideLoadingState()
                view.showRetryView()
                view.showPlateFunctions(result)
            }

            override fun onFailure(code: String, msg: String) {
                view.hideLoadingState()
                view.showRetryView()
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryHomePlateFunctions(callback)
    }

    /**
     * 创建全部功能的数据
     */
    fun createAllFunctionList(): List<HomeFunctionBean> {
        val list = arrayListOf<HomeFunctionBean>()

        // The returned list always holds exactly this one locally built entry with funcId -1 and a
        // local icon.
        val bean = HomeFunctionBean()
        bean.funcName = "全部"
        bean.funcId = "-1"
        bean.iconId = R.mipmap.ic_home_all_functions

        list.add(bean)
        return list
    }

    /**
     * 获取待办信息
     */
    fun loadMineMessages() {
        // The list is created once per call and shared by both callbacks, so a failure still shows
        // an empty list.
        val msgList = arrayListOf<AdBean>()

        val callback = object : ApiCallback<MineBean?>(activity) {
            override fun onSuccess(result: MineBean?) {
                view.hideLoadingState()

                // The wait field is converted with DigitalUtil.string2Int, and only a count above
                // zero adds a message. For example, "3" gives one AdBean with 3 in its text, while
                // "0" leaves the list empty.
                val waitCount = DigitalUtil.string2Int(result?.wait)
                if (waitCount > 0) {
                    msgList.add(AdBean("您有${waitCount}条待办信息待处理"))
                }
                view.showMineMessages(msgList)
            }

            override fun onFailure(code: String, msg: String) {
                view.hideLoadingState()
                view.showMineMessages(msgList)
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryMine(callback)
    }

    /**
     * 灰度标签
     */
    fun loadGrayTag() {
        val callback = GrayTagCallback(activity)
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryGrayTag(callback)
    }

    /**
     * A nested class, not inner, so it holds no presenter reference and only writes a preference.
     * Failures are left to ApiCallback's own handling.
     */
    class GrayTagCallback(activity: Activity) : ApiCallback<UserInfoSaveBean?>(activity) {
        override fun onSuccess(result: UserInfoSaveBean?) {
            var grayTag = "normal"
            // Only an explicit true flag gives "gray". A null result or a null or false flag
            // stores "normal", so each successful reply overwrites the key.
            if (result?.gray == true)
                grayTag = "gray"

            SPUtil.saveValue("X-Tag-Gray", grayTag)
        }
    }

    //region 执照识别相关

    /**
     * 相机权限申请
     */
    fun requestCameraPermission(funcId: String) {
        val d = PermissionRequest(activity).request(Manifest.permission.CAMERA)
                .subscribe {result ->
                    onCameraPermissionResult(funcId, result)
                }
        addDisposable(d)
    }

    /**
     * 获取定位权限
     */
    fun requestLocationPermission(funcId: String) {
        if (PermissionUtil.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            view.showFunctionPermission(funcId, true)
        } else {
            val d = PermissionRequest(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe {result ->
                        onLocationPermissionChecked(funcId, result)
                    }
            addDisposable(d)
        }
    }

    fun requestFunctionPermissions(funcId: String) {
        // All three permissions held skips every request. Otherwise the chain starts from the
        // camera request, even if only storage is missing.
        if (PermissionUtil.checkPermission(activity, Manifest.permission.CAMERA)
                && PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            view.showFunctionPermission(funcId, true)
        } else {
            requestCameraPermission(funcId)
        }
    }

    /**
     *  申请文件权限
     */
    fun requestStoragePermission(funcId: String) {
        val d = PermissionRequest(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {result ->
                    onStoragePermissionResult(funcId, result)
                }
        addDisposable(d)
    }

    private fun onCameraPermissionResult(funcId: String, result: PermissionResult) {
        // A grant moves on to the storage request. On denial the tips dialog appears only when
        // neverAskAgain is false, and the view is never told about a camera denial.
        if (result.granted) {
            requestStoragePermission(funcId)
            return
        } else if (!result.neverAskAgain) {
            PermissionUtil.showTipsDialog(activity, "相机")
        }
    }

    /**
     * Location reports denial to the view too, unlike the camera and storage handlers.
     */
    private fun onLocationPermissionChecked(funcId: String, result: PermissionResult) {
        if (result.granted) {
            view.showFunctionPermission(funcId, true)
        } else {
            view.showFunctionPermission(funcId, false)
        }
    }

    private fun onStoragePermissionResult(funcId: String, result: PermissionResult) {
        // Only a grant reaches the view. A denial at most shows the dialog, under the same
        // neverAskAgain rule as the camera.
        if (result.granted) {
            view.showFunctionPermission(funcId, true)
        } else {
            if (!result.neverAskAgain) {
                PermissionUtil.showTipsDialog(activity, "文件存储")
            }
        }
    }

    private fun compressImage(uri: String, emitter: ObservableEmitter<String>) {

        val bitmap = BitmapUtil.getBitmapFormUri(activity, uri, 80)
        val baseStr = BitmapUtil.bitmapToBase64(bitmap, 1024)
        // The bitmap is recycled once encoded. If encoding gives null, the stream ends with an
        // error, so onImageCompressed never runs and the error handler hides loading.
        bitmap?.recycle()
        if (baseStr != null) {
            emitter.onNext(baseStr)
            emitter.onComplete()
        } else if (!emitter.isDisposed) {
            emitter.onError(IllegalStateException("image encode failed"))
        }
    }

    private fun onImageCompressed(result: String) {
        // 图片压缩完成
        view.hideLoading()
        // Loading was just hidden and is shown again at once by submitLicenseOcr, so the indicator
        // stays up through the upload.
        submitLicenseOcr(result)
    }

    /**
     * 开始执照识别
     */
    @SuppressLint("CheckResult")
    fun recognizeLicenseImage(uri: String) {
        view.showLoading()
        // compressImage fills the emitter on an io thread. Because of observeOn, onImageCompressed
        // and the error handler both run on the main thread.
        val d = Observable.create<String> { emitter: ObservableEmitter<String> ->
            compressImage(uri, emitter)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onImageCompressed(it)
                }, {
                    view.hideLoading()
                })
        addDisposable(d)
    }

    /**
     * 上传文件
     */
    fun submitLicenseOcr(path: String) {
        view.showLoading()
        val callback = object : ApiCallback<OcrLicenseBean?>(activity) {

            override fun onSuccess(result: OcrLicenseBean?) {
                view.hideLoading()
                view.showLicenseOcr(result)
            }

            // Failure only hides loading, and showLicenseOcr is not called.
            override fun onFailure(code: String, msg: String) {
                view.hideLoading()
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).uploadLicense(path, callback)
    }

    //endregion

    /**
     * 保存用户信息
     */
    fun saveUserInfo(userInfoBean: UserInfoBean) {
        view.showLoading()
        val callback = object : ApiCallback<UserInfoSaveBean?>(activity) {

            override fun onSuccess(result: UserInfoSaveBean?) {
                view.hideLoading()
                // A null result hides loading without calling showUserInfo. Otherwise the bean
                // passed in is handed back along with fistFlag.
                result?.let {
                    view.showUserInfo(it.fistFlag, userInfoBean)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                view.hideLoading()
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).saveUserInfo(userInfoBean, callback)
    }

    /**
     * 重新请求并刷新页面
     */
    fun reloadPage() {
        view.showLoading()
        val callback = object : ApiCallback<Any?>(activity) {

            override fun onSuccess(result: Any?) {
                // Success and failure do the same thing, so the page reloads whatever the status
                // reply is.
                view.hideLoading()
                view.showReloadPage()
            }

            override fun onFailure(code: String, msg: String) {
                view.hideLoading()
                view.showReloadPage()
            }
        }
        addDisposable(callback)
        ApiRepository.getInstance(activity).queryStatus(callback)
    }

    /**
     * 查询税务状态
     */
    fun checkTaxStatus(isNeedPay: Boolean) {
        // 验证账号状态
        if (!UserUtil.judgeLegalUser()) return

        // 获取统一社会信用代码
        val data = UserUtil.fetchUserInfo()
        // Any link in this chain may be null. A null or empty code shows a toast and returns
        // before loading is shown.
        val creditCode = data?.data?.base?.socialCreditCode

        // 未获取到统一社会信用代码
        if (TextUtils.isEmpty(creditCode)) {
            ToastUtil.showToastShort(activity, "获取登录信息失败，请您重新登录")
            return
        }

        view.showLoading()
        val callback = object : ApiCallback<TaxStatusBean?>(activity) {
            // Loading is hidden here and in onSuccess. The base handler runs first.
            override fun onNetworkError(msg: String) {
                super.onNetworkError(msg)
                view.hideLoading()
            }

            override fun onSuccess(result: TaxStatusBean?) {
                view.hideLoading()
                // A null reply and a null or false valid flag are both reported as false.
                view.showTaxStatus(isNeedPay, result?.valid == true)
            }
        }
        addDisposable(callback)
        // The !! relies on the isEmpty check above, which returned for null.
        ApiRepository.getInstance(activity).queryTaxStatus(isNeedPay, TaxStatusQueryParam(creditCode!!), callback)
    }


}
