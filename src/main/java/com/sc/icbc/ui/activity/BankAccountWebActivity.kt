/*
 * Hosts a bank-account web page in a WebView, opened through start with a url and bankId passed as
 * extras. onCreate reads those extras, reports a page-in tracking event, configures the WebView
 * and loads the url, while the two client objects drive the progress bar and swap between the page
 * and an error view. When the page asks for a file, onShowFileChooser stores the callback and a
 * target content Uri and asks the presenter for permission; onPermissionRequest then starts video
 * capture or shows a photo/album dialog. onActivityResult hands a Uri or an empty array back to
 * the stored callback, and onDestroy tears the WebView down and reports a page-out event.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.dialog.TakePhotoICBCDialog
import com.sc.icbc.utils.NetWorkUtils
import com.sc.icbc.utils.ToastUtil
import java.io.File
import kotlinx.android.synthetic.main.activity_bank_account_web.*
import unnamed.DocumentAuthPresenter
import unnamed.DocumentAuthView
import unnamed.TrackReporter
import unnamed.setVisible

class BankAccountWebActivity : BaseMvpActivity<DocumentAuthPresenter>(), DocumentAuthView {

    companion object {

        /**
         * Either extra may be null; a null url means initWebView configures the WebView but loads
         * nothing.
         */
        fun start(activity: Activity, url: String?, bankId: String?) {
            activity.startActivity(Intent(activity, BankAccountWebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("bankId", bankId)
            })
        }
    }

    private var url: String? = null
    private var bankId: String? = null

    /**
     * Matches the 0–100 range that onProgressChanged reports, so progress can be written to the
     * bar unchanged.
     */
    private var maxProgress = 100

    /**
     * The page's pending file-chooser answer, set in onShowFileChooser and answered by
     * onActivityResult or cancelFileChooser.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val albumRequestCode = 120
    /**
     * Image and video capture share this code, so onActivityResult handles both results the same
     * way.
     */
    private val cameraRequestCode = 130

    /**
     * Output location handed to the camera, created fresh for each chooser request from a
     * timestamped file name.
     */
    private var captureUri: Uri? = null

    /**
     * Set by a main-frame load error and cleared only by a retry in onClick; onPageFinished reads
     * it to decide whether to show the page.
     */
    private var loadFailed = false
    private var takePhotoDialog: TakePhotoICBCDialog? = null

    override fun createPresenter() = DocumentAuthPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_account_web)
        initActivityTitle()
        initData()
        initWebView()
    }

    private fun initData() {
        url = intent.getStringExtra("url")
        bankId = intent.getStringExtra("bankId")
        // The retry view's clicks arrive in onClick, which filters on its id.
        tvRefresh?.setOnClickListener(this)
        val activityTitleStr = getString(R.string.account_sign_title)
        setActivityTitle(activityTitleStr)
        //埋点
        val trackReporter = TrackReporter.getInstance(this)
        // The event key is the constant prefix followed by bankId; a null bankId appends the text
        // "null".
        trackReporter.track("${TrackConstant.BURIED_APPOINT_ACCOUNT}$bankId", TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_IN)
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {

        mWebView?.let {

            // Without settings nothing is configured and no url is loaded.
            if (mWebView?.settings == null) return

            mProgressBar?.max = maxProgress
            val ws = mWebView?.settings
            ws?.javaScriptEnabled = true // 允许JavaScript
            ws?.setSupportZoom(true)
            ws?.builtInZoomControls = true
            ws?.displayZoomControls = false
            ws?.blockNetworkImage = false
            ws?.loadsImagesAutomatically = true
            ws?.defaultTextEncodingName = "utf-8"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ws?.safeBrowsingEnabled = true
            }
            ws?.useWideViewPort = true // 将图片调整到适合WebView的大小
            ws?.loadWithOverviewMode = true // 缩放至屏幕的大小
            ws?.javaScriptCanOpenWindowsAutomatically = true
            ws?.domStorageEnabled = true
            ws?.setSupportMultipleWindows(true)
            ws?.setGeolocationEnabled(true)
            ws?.allowFileAccess = true
            ws?.allowContentAccess = true
            // File access stays on, but pages loaded from file URLs cannot reach other files or
            // other origins.
            ws?.allowFileAccessFromFileURLs = false
            ws?.allowUniversalAccessFromFileURLs = false
            ws?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            ws?.supportMultipleWindows()
            ws?.setRenderPriority(WebSettings.RenderPriority.HIGH)
            ws?.setSaveFormData(true)
            ws?.setDatabaseEnabled(true)
            mWebView?.fitsSystemWindows = true
            // Exposes this activity to page JavaScript under the name callNative.
            mWebView?.addJavascriptInterface(this, "callNative")
            mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Every load goes to the network instead of reusing cached responses.
            ws?.cacheMode = WebSettings.LOAD_NO_CACHE

            // Both clients are installed before loadUrl so the first load's events reach them.
            mWebView?.webViewClient = webViewClient
            mWebView?.webChromeClient = webChromeClient
            url?.let {
                mWebView?.loadUrl(it)
            }
        }
    }


    private val webViewClient = object : WebViewClient() {

        // Returning false lets the WebView load every navigation itself.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mProgressBar?.setVisible(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mProgressBar?.setVisible(false)
            // onPageFinished also fires after a failed main-frame load, so this flag keeps the
            // error view up instead of revealing a broken page.
            if (!loadFailed) {
                mWebView?.setVisible(true)
                 mErrorView?.setVisible(false)
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Only main-frame failures switch to the error view, and codes -2 and -6 are excluded;
            // errors on images or scripts leave the page shown.
            if (request?.isForMainFrame == true && error?.errorCode != -2 && error?.errorCode != -6) {
                                mWebView?.setVisible(false)
               mErrorView?.setVisible(true)
                loadFailed = true
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Any certificate error cancels the request, so such a page never loads.
            handler.cancel()
        }
    }


    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            mProgressBar?.progress = newProgress
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            this@BankAccountWebActivity.filePathCallback = filePathCallback
            if (fileChooserParams?.acceptTypes?.isNotEmpty() == true && fileChooserParams.acceptTypes[0] == "image/*") {
                val captureImgFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "imageCapture${System.currentTimeMillis()}.jpg")
                captureUri = toContentUri(captureImgFile)
                presenter?.openWithPermission("CAMERA_H5")
            } else if (fileChooserParams?.acceptTypes?.isNotEmpty() == true && fileChooserParams.acceptTypes[0] == "video/*") {
                val captureVideoFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "videoCapture${System.currentTimeMillis()}.mp4")
                captureUri = toContentUri(captureVideoFile)
                presenter?.openWithPermission("录音权限")
            } else {
                // The default returns false, so this activity does not take over the callback,
                // although it was already stored above.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

            // Returning true means the stored callback must be answered later, with a Uri or an
            // empty array.
            return true
        }

    }

    /**
     * From API 24 a FileProvider content Uri is used, whose authority is the package name plus
     * ".provider"; older versions get a plain file Uri.
     */
    fun toContentUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, application.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Loading state is ignored on this page.
     */
    override fun onLoadingStateChanged(loading: Boolean) {

    }

    /**
     * Routes on the name passed to openWithPermission: the video name starts recording, and any
     * other name, including "CAMERA_H5", shows the photo dialog.
     */
    override fun onPermissionRequest(requestName: String) {
        if (requestName == "录音权限") {
            startVideoCapture()
        } else {
            showTakePhotoDialog()
        }

    }

    // 显示选择拍照弹框
    private fun showTakePhotoDialog() {
        takePhotoDialog = TakePhotoICBCDialog(this)
        takePhotoDialog?.onTakePhotoListener = object : TakePhotoICBCDialog.OnTakePhotoListener {
            override fun onTakePhotoClick(type: String) {

                // The labels must match the dialog's strings exactly; any other type starts
                // nothing.
                when (type) {
                    "拍照" -> {
                        startImageCapture()
                    }
                    "从相册中选择" -> {
                        openAlbum()
                    }
                }
            }

            override fun onTakePhotoCancel() {
                // Dismissing the dialog answers the page with an empty selection so its chooser is
                // not left waiting.
                cancelFileChooser()
            }

        }
        takePhotoDialog?.show()
    }

    // 开启系统相机拍照
    private fun startImageCapture() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        // Lets the camera app read the content Uri it was given.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(captureIntent, cameraRequestCode)
    }

    // 开启系统相机录像
    private fun startVideoCapture() {
        val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Quality 1 asks for high quality, and the duration limit of 3 is read in seconds by
        // MediaStore.
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3)//时长
        startActivityForResult(captureIntent, cameraRequestCode)
    }


    // 打开相册
    private fun openAlbum() {
        //开启系统相册获取图片
        val albumIntent = Intent(Intent.ACTION_GET_CONTENT)
        // Restricts the picker to content that can be opened as a stream.
        albumIntent.addCategory(Intent.CATEGORY_OPENABLE)
        albumIntent.type = "image/*"
        startActivityForResult(Intent.createChooser(albumIntent, "从相册选择"), albumRequestCode)
    }

    // 取消选择后向文件选择器返回空结果
    private fun cancelFileChooser() {
        // Sending an empty array and clearing the field means this path answers the page at most
        // once.
        if (filePathCallback != null) {
            filePathCallback?.onReceiveValue(arrayOf())
            filePathCallback = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == cameraRequestCode) {

            // The camera writes to the pre-made captureUri given as EXTRA_OUTPUT, so that Uri is
            // returned and the result intent is not read.
            if (resultCode == Activity.RESULT_OK && captureUri !=null && filePathCallback !=null) {
                filePathCallback?.onReceiveValue(arrayOf(captureUri!!))

            } else {
                cancelFileChooser()
            }
        } else if (requestCode == albumRequestCode) {
            val pictureUri = data?.data

            // The picked Uri comes from the result intent, with captureUri as the fallback; any
            // failure or cancel returns an empty selection.
            if (resultCode == Activity.RESULT_OK && (pictureUri != null || captureUri != null) && filePathCallback != null) {
                filePathCallback?.onReceiveValue(arrayOf(pictureUri ?: captureUri!!))
            } else {
                cancelFileChooser()
            }
        }
    }


    override fun onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the retry view reloads the page; the title bar's views also report here.
        if (v?.id != R.id.tvRefresh) return
        // When offline, a toast is shown and the current view is left as it is.
        if (NetWorkUtils.isNetWorkAvailable(this) != true) {
            ToastUtil.showToastShort(this, getString(R.string.icbc_net_txt));
            return
        }

        url?.let {
            mWebView?.loadUrl(it)
        }
        mProgressBar.setVisible(true)
        // Clearing the flag lets the next onPageFinished show the page again if this reload
        // succeeds.
        loadFailed = false
    }


    override fun onDestroy() {
        if (takePhotoDialog?.isShowing == true) {
            takePhotoDialog?.dismiss()
        }
        // Loads blank content and clears history, then detaches the WebView from its parent before
        // destroy is called.
        mWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView?.tag = null
        mWebView?.clearHistory()
        (mWebView?.parent as ViewGroup).removeView(mWebView)
        mWebView?.destroy()
        super.onDestroy()
        //埋点
        val trackReporter = TrackReporter.getInstance(this)
        // Pairs with the page-in event from initData under the same key.
        trackReporter.track("${TrackConstant.BURIED_APPOINT_ACCOUNT}$bankId", TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_OUT)
    }

    override fun onTitleLeftBtnClick() {
        super.onTitleLeftBtnClick()
        // The title bar's back button follows the same history-first path as the back key.
        onBackPressed()
    }

    /**
     * Swipe-back is turned off for this page.
     */
    override fun needSwipeBack(): Boolean {
        return false
    }
}
