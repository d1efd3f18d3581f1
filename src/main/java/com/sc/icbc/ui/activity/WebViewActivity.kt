/*
 * Hosts a web page in a WebView and bridges it to native features through methods the page calls
 * on the object named "callNative". Camera, OCR, face detection and document download first go to
 * the presenter with a label string. handleAction matches those same labels to start the actual
 * feature. Results from other activities and presenter callbacks go back into the page by loading
 * "javascript:" URLs that call named page functions. Images are decoded and Base64-encoded on an
 * RxJava IO thread, and the resulting script is loaded on the main thread while a loading
 * indicator is shown. Fields carry state between a bridge call, the permission step and the later
 * result.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import cn.lansatec.jni.IdCardInfo
import cn.lansatec.libproject.Bulider
import cn.lansatec.libproject.OcrCameraActivity
import cn.lansatec.libproject.util.ImgUtil

import com.juntu.ocrmanager.OcrManager
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.DocumentBean
import com.sc.icbc.data.bean.DocumentInfoBean
import com.sc.icbc.dialog.TakePhotoICBCDialog
import com.sc.icbc.utils.BitmapUtil
import com.sc.icbc.utils.DensityUtil
import com.sc.icbc.utils.NetWorkUtils
import com.sc.icbc.utils.StatusBarUtil
import com.sc.icbc.utils.ToastUtil
import com.sc.icbc.utils.UserUtil
import com.sc.icbc.widgets.DragFloatActionButton
import com.sc.icbc.wxapi.WXEntryActivity

import org.json.JSONException
import org.json.JSONObject

import unnamed.DocumentAuthPresenter
import unnamed.MvpView
import unnamed.TrackReporter
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.setVisible

class WebViewActivity : BaseMvpActivity<DocumentAuthPresenter>(), MvpView {
    private var url: String? = null
    private var title: String? = null
    private var noTitle: Boolean = false
    /**
     * Set only by handleAlbumResult and read by encodeAlbumImage on the IO thread, so it must be
     * assigned before that Observable subscribes.
     */
    private var imageUri: Uri? = null
    private var imagePath: String? = null
    /**
     * Set when a main-frame load fails so onPageFinished keeps the error view up; only a retry in
     * onClick clears it.
     */
    private var errorShown: Boolean = false
    /**
     * Filled by transferDocument and consumed when handleAction receives the storage label, so it
     * must be set before the permission request.
     */
    private var documentInfo: DocumentInfoBean? = null
    private var isEnterprise: Boolean = false
    /**
     * Kept from ocrScan until the scan result returns: "1" selects ocr_flag 0 and the
     * issuing-authority fields, and any other value selects the personal fields.
     */
    private var ocrType: String? = null
    private var progressMax: Int = 100
    /**
     * Size hint from the page, passed to the BitmapUtil loaders when an image is decoded.
     */
    private var imageSize: Int = 100
    /**
     * These three codes tell onActivityResult which screen returned, alongside the card-photo and
     * WeChat codes defined elsewhere.
     */
    private val ocrRequestCode = 122
    private val fileRequestCode = 123
    private val albumRequestCode = 124

    companion object {
        /**
         * The boolean is stored as "TYPE" and is only read when the title is empty, where it picks
         * the enterprise or personal tracking event.
         */
        fun start(activity: Activity, title: String?, url: String?, type: Boolean = false) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("TYPE", type)
            activity.startActivity(intent)
        }

        /**
         * Each of these wrappers passes a label that handleAction must match exactly, or the
         * granted action does nothing.
         */
        fun openCamera(activity: WebViewActivity) {
            activity.presenter?.openWithPermission("相机")
        }

        fun openOcr(activity: WebViewActivity) {
            activity.presenter?.openWithPermission("OCR")
        }

        fun detectFace(activity: WebViewActivity) {
            activity.presenter?.openWithPermission("人脸检测")
        }

        /**
         * Pushes a script URL into the page and ends the loading state started by
         * handleAlbumResult.
         */
        fun loadWebUrl(activity: WebViewActivity, url: String) {
            activity.findViewById<WebView>(R.id.mWebView)?.loadUrl(url)
            activity.hideLoading()
        }

        fun openFileStorage(activity: WebViewActivity) {
            activity.presenter?.requestStoragePermission("文件存储")
        }

        fun loadResultUrl(activity: WebViewActivity, url: String) {
            activity.findViewById<WebView>(R.id.mWebView)?.loadUrl(url)
            activity.hideLoading()
        }

        fun openCustomerService(activity: WebViewActivity, view: View) {
            Unicorn.openServiceActivity(activity, " 智能客服",
                ConsultSource(null, null, "你好，请问有什么可以帮您"))
        }

        /**
         * Runs inside Observable.create on the IO thread. Anything thrown here, such as a null
         * imageUri, goes to the subscriber's error handler, which only hides the loading
         * indicator. The path is kept in imagePath, and the bitmap is recycled after encoding. The
         * Base64 text is placed in single quotes as a JS string argument.
         */
        fun encodeAlbumImage(activity: WebViewActivity, emitter: ObservableEmitter<String>) {
            activity.imagePath = BitmapUtil.getRealPathFromUri(activity, activity.imageUri!!)
            val bitmap = BitmapUtil.getBitmapFromAlbum(activity.imagePath, activity.imageSize)
            val result = BitmapUtil.bitmapToBase64(bitmap)
            bitmap?.recycle()
            emitter.onNext("javascript:cameraCallback('$result')")
        }

        fun encodeUriImage(activity: WebViewActivity, path: String?, emitter: ObservableEmitter<String>) {
            val bitmap = BitmapUtil.getBitmapFormUri(activity, path, activity.imageSize)
            val result = BitmapUtil.bitmapToBase64(bitmap)
            bitmap?.recycle()
            emitter.onNext("javascript:cameraCallback('$result')")
        }
    }

    override fun createPresenter(): DocumentAuthPresenter = DocumentAuthPresenter(this, this)

    /**
     * Bridge methods are called off the main thread, so work that touches the UI or the presenter
     * is posted with runOnUiThread.
     */
    @JavascriptInterface
    fun camera(size: Int) {
        imageSize = size
        runOnUiThread { openCamera(this) }
    }

    /**
     * Both bridge exits close the activity outright instead of stepping back through WebView
     * history.
     */
    @JavascriptInterface
    fun goBack() {
        finish()
    }

    @JavascriptInterface
    fun appGoBack() {
        finish()
    }

    /**
     * Sends the title-bar back button through onBackPressed, so the page history is used before
     * the activity closes.
     */
    override fun onTitleLeftBtnClick() {
        super.onTitleLeftBtnClick()
        onBackPressed()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, albumRequestCode)
    }

    /**
     * Only the first entry of resultBody is used. A null argument and a missing or empty
     * resultBody each show their own toast and request nothing.
     */
    @JavascriptInterface
    fun transferDocument(data: String?) {
        if (data == null) {
            ToastUtil.showToastShort(this, getString(R.string.lable_tips_config_error))
            return
        }
        val bean = Gson().fromJson(data, DocumentBean::class.java)
        if (bean?.resultBody == null || bean.resultBody.isEmpty()) {
            ToastUtil.showToastShort(this, getString(R.string.lable_tips_config_error2))
            return
        }
        val body = bean.resultBody[0]
        documentInfo = DocumentInfoBean(body.fileName, body.md5, body.Id,
            body.result, body.etpsName)
        runOnUiThread { openFileStorage(this) }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) { }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = findViewById<WebView>(R.id.mWebView)
        if (webView?.settings == null) return
        findViewById<ProgressBar>(R.id.mProgressBar)?.max = progressMax
        webView.settings.apply {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            blockNetworkImage = false
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            saveFormData = true
            databaseEnabled = true
        }
        findViewById<WebView>(R.id.mWebView).apply {
            fitsSystemWindows = true
            // Exposes every @JavascriptInterface method of this activity to page scripts under the
            // name "callNative".
            addJavascriptInterface(this@WebViewActivity, "callNative")
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Both clients are attached before loadUrl so the first page already drives the
            // progress bar and error view. They are property initializers, so they are already
            // built when onCreate runs this method.
            setWebViewClient(this@WebViewActivity.webViewClient)
            this@WebViewActivity.findViewById<WebView>(R.id.mWebView)?.setWebChromeClient(chromeClient)
            this@WebViewActivity.url?.let { loadUrl(it) }
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            findViewById<ProgressBar>(R.id.mProgressBar)?.progress = newProgress
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // host lookup (-2) and connect (-6) failures don't switch to the error view
            if (error != null && (error.errorCode == -2 || error.errorCode == -6)) return
            if (request?.isForMainFrame == false) return
            findViewById<WebView>(R.id.mWebView)?.setVisible(false)
            findViewById<FrameLayout>(R.id.mErrorView)?.setVisible(true)
            errorShown = true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<ProgressBar>(R.id.mProgressBar)?.setVisible(true)
        }

        // The progress bar hides on every finish, but the WebView is shown again only when no
        // main-frame error has been recorded.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            findViewById<ProgressBar>(R.id.mProgressBar)?.setVisible(false)
            if (errorShown) return
            findViewById<WebView>(R.id.mWebView)?.setVisible(true)
            findViewById<FrameLayout>(R.id.mErrorView)?.setVisible(false)
        }

        // Cancelling stops any load that has a certificate error instead of proceeding.
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }
    }

    /**
     * The layout must be set before the views are looked up, and initViews must read the url extra
     * before setupWebView loads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        initActivityTitle()
        initViews()
        setupWebView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * A null or empty title counts as noTitle. That hides the title bar and divider, shows the
     * floating button, sizes the status-bar spacer and tracks an "in" event that onDestroy pairs
     * with an "out" event.
     */
    private fun initViews() {
        title = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        noTitle = TextUtils.isEmpty(title)
        findViewById<RelativeLayout>(R.id.rlTitle).setVisible(!noTitle)
        findViewById<DragFloatActionButton>(R.id.fab).setVisible(noTitle)
        findViewById<View>(R.id.viewLine).setVisible(!noTitle)
        findViewById<TextView>(R.id.tvRefresh)?.setOnClickListener(this)
        if (!noTitle) {
            setActivityTitle(title!!)
        } else {
            if (intent.hasExtra("TYPE")) {
                isEnterprise = intent.getBooleanExtra("TYPE", false)
            }
            DensityUtil.setViewHeight(findViewById<View>(R.id.viewStatusBar),
                StatusBarUtil.getStatusBarHeight(this))
            val event = if (isEnterprise)
                TrackConstant.BURIED_CREATE_ENTERPRISE
            else
                TrackConstant.BURIED_CREATE_PERSONAL
            TrackReporter.getInstance(this).track(event, TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_IN)
        }
        findViewById<DragFloatActionButton>(R.id.fab).setOnClickListener { openCustomerService(this, it) }
    }

    /**
     * Reloads only when the network is available. Clearing errorShown lets the next onPageFinished
     * show the WebView again. loadUrl is asynchronous, so resetting the flag after it is still in
     * time.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        // Only the retry view reloads the page; the title bar's views also report here.
        if (view?.id != R.id.tvRefresh) return
        if (NetWorkUtils.isNetWorkAvailable(this) != true) {
            ToastUtil.showToastShort(this, getString(R.string.please_check_network))
            return
        }
        url?.let { findViewById<WebView>(R.id.mWebView)?.loadUrl(it) }
        findViewById<ProgressBar>(R.id.mProgressBar).setVisible(true)
        errorShown = false
    }

    override fun needSwipeBack(): Boolean = false

    /**
     * Cancelled or failed results are ignored. For the WeChat result, extraData is parsed and
     * reserialized so only a valid JSON object reaches the page. For example, {"a":1} becomes
     * javascript:signatureCallBack({"a":1}). Invalid JSON is dropped silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when {
            requestCode == fileRequestCode -> handleImageFile(imagePath)
            requestCode == CommonConstant.REQUEST_CODE_TAKE_CARD_PHOTO -> handleImageFile(data?.getStringExtra("result"))
            requestCode == albumRequestCode -> handleAlbumResult(data)
            requestCode == ocrRequestCode -> handleIdCardResult(data)
            requestCode == WXEntryActivity.REQUEST_CODE -> try {
                val extra = data?.getStringExtra("extraData") ?: return
                val json = JSONObject(extra).toString()
                val url = "javascript:signatureCallBack($json)"
                findViewById<WebView>(R.id.mWebView)?.loadUrl(url)
            } catch (e: JSONException) { }
        }
    }

    /**
     * The "out" event mirrors the "in" event sent by initViews for title-less pages.
     */
    override fun onDestroy() {
        if (noTitle) {
            val event = if (isEnterprise)
                TrackConstant.BURIED_CREATE_ENTERPRISE
            else
                TrackConstant.BURIED_CREATE_PERSONAL
            TrackReporter.getInstance(this).track(event, TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_OUT)
        }
        // The WebView is blanked, its history is cleared and it is detached from its parent before
        // destroy(), all before super.onDestroy().
        findViewById<WebView>(R.id.mWebView)?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        findViewById<WebView>(R.id.mWebView)?.tag = null
        findViewById<WebView>(R.id.mWebView)?.clearHistory()
        val webView = findViewById<WebView>(R.id.mWebView)
        (webView?.parent as ViewGroup).removeView(webView)
        webView?.destroy()
        super.onDestroy()
    }

    @JavascriptInterface
    fun faceDetection() {
        runOnUiThread { detectFace(this) }
    }

    /**
     * Starts the signature activity directly from the bridge thread. Its result returns under
     * WXEntryActivity.REQUEST_CODE.
     */
    @JavascriptInterface
    fun getSignature(data: String) {
        WXEntryActivity.startActivityForResult(this, data)
    }

    /**
     * The type is stored before the permission request so startOcrScan and handleIdCardResult both
     * see it.
     */
    @JavascriptInterface
    fun ocrScan(type: String?) {
        ocrType = type
        runOnUiThread { openOcr(this) }
    }

    /**
     * Steps back through page history first and closes the activity only when there is none.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.mWebView)?.canGoBack() == true) {
            findViewById<WebView>(R.id.mWebView)?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The network JSON is inserted without quotes, so the page callback receives an object
     * literal.
     */
    @JavascriptInterface
    fun network() {
        val json = NetWorkUtils.getNetWorkJson(this)
        val url = "javascript:networkCallback($json)"
        runOnUiThread { findViewById<WebView>(R.id.mWebView)?.loadUrl(url) }
    }

    /**
     * A missing URI returns before showLoading. The success path hides loading through loadWebUrl,
     * and the error path hides it directly.
     */
    @SuppressLint("CheckResult")
    private fun handleAlbumResult(data: Intent?) {
        imageUri = data?.data
        if (imageUri == null) return
        showLoading()
        Observable.create<String> { emitter -> encodeAlbumImage(this, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url -> loadWebUrl(this, url) }, { hideLoading() })
    }

    /**
     * A null idCardInfo or any other exception is swallowed, and the page gets no callback. The
     * birthday is converted by replacing characters, so "1990年1月2日" becomes "1990-1-2". The image
     * is added only when the scanner returned a file path.
     */
    private fun handleIdCardResult(data: Intent?) {
        if (data == null) return
        try {
            val info = data.getParcelableExtra<IdCardInfo>("idCardInfo")
            val imagePath = data.getStringExtra(OcrCameraActivity.FILEPATH_KEY)
            val result = JSONObject()
            if (ocrType == "1") {
                result.put("type", "3")
                result.put("issuingauthority", info.authority)
                result.put("issuingdate", formatDate(info.validdate1))
                result.put("validdate", formatDate(info.validdate2))
            } else {
                result.put("type", "2")
                result.put("address", info.address)
                result.put("birthday", info.birth
                    ?.replace("年", "-")
                    ?.replace("月", "-")
                    ?.replace("日", ""))
                result.put("name", info.name)
                result.put("gender", info.gender)
                result.put("nation", info.race)
                result.put("IDNumber", info.id)
            }
            if (imagePath != null) {
                result.put("image", OcrManager.bitmapToBase64(ImgUtil.getBitmapByPath(imagePath)))
            }
            val url = "javascript:recognizeIdentityCallBack($result)"
            findViewById<WebView>(R.id.mWebView)?.loadUrl(url)
        } catch (e: Exception) { }
    }

    // turns an 8-digit yyyyMMdd date into yyyy-MM-dd
    private fun formatDate(date: String?): String {
        // Null or empty input returns "", and other lengths come back unchanged.
        if (TextUtils.isEmpty(date)) return ""
        var formatted = date
        if (formatted!!.length == 8) {
            // Both offsets use the original length 8. For "20200115", inserting at 6 gives
            // "202001-15", then inserting at 4 gives "2020-01-15". The second insert is to the
            // left of the first, so it does not shift it.
            formatted = StringBuilder(formatted)
                .insert(formatted.length - 2, "-")
                .insert(formatted.length - 4, "-")
                .toString()
        }
        return formatted
    }

    /**
     * Used for both the fileRequestCode result and the card-photo path. It follows the same
     * IO-thread, main-thread and loading pattern as handleAlbumResult.
     */
    @SuppressLint("CheckResult")
    private fun handleImageFile(imagePath: String?) {
        showLoading()
        Observable.create<String> { emitter -> encodeUriImage(this, imagePath, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url -> loadResultUrl(this, url) }, { hideLoading() })
    }

    /**
     * The page receives 1 for success and 0 otherwise.
     */
    override fun onFaceDetectResult(result: Boolean) {
        val code = if (result) 1 else 0
        findViewById<WebView>(R.id.mWebView)?.loadUrl("javascript:faceDetectionCallBack($code)")
    }

    /**
     * The OCR builder is configured before the scanner starts, and the result returns under
     * ocrRequestCode.
     */
    private fun startOcrScan() {
        configureOcr()
        val intent = Intent(this@WebViewActivity, OcrCameraActivity::class.java)
        intent.putExtra("LICENCE", Bulider.licence)
        intent.putExtra("ocr_flag", if ("1" == ocrType) 0 else 1)
        startActivityForResult(intent, ocrRequestCode)
    }

    /**
     * Labels must match the strings passed by the companion wrappers. An unknown label does
     * nothing.
     */
    override fun handleAction(action: String) {
        when (action) {
            "文件存储" -> presenter?.downloadDocument(documentInfo)
            "人脸检测" -> presenter?.startFaceAuth(UserUtil.fetchUserInfo())
            "相机" -> showPhotoDialog()
            "OCR" -> startOcrScan()
        }
    }

    /**
     * Cancelling the dialog does nothing. The photo option opens the custom camera, and the album
     * option goes through openAlbum to albumRequestCode.
     */
    private fun showPhotoDialog() {
        val dialog = TakePhotoICBCDialog(this)
        dialog.onTakePhotoListener = object : TakePhotoICBCDialog.OnTakePhotoListener {
            override fun onTakePhotoClick(action: String) {
                when (action) {
                    "拍照" -> CustomerCameraActivity.start(this@WebViewActivity)
                    "从相册中选择" -> openAlbum()
                }
            }

            override fun onTakePhotoCancel() { }
        }
        dialog.show()
    }

    /**
     * A new builder is configured with the licence and with both ID-card and bank-card recognition
     * on. The instance itself is not kept.
     */
    private fun configureOcr() {
        Bulider().apply {
            setLicence(ConfigConstant.OCR_LICENCE)
            setIDCardFlag(true)
            setBankCardFlag(true)
        }
    }
}
