/*
 * Shows a full-window dialog-style form for submitting a suggestion with required text and an
 * optional uploaded image. Tapping the empty image slot asks the presenter to check permissions,
 * and the presenter answers through showPhotoChooser, which leads to the camera or the gallery.
 * Results return through onActivityResult to the presenter's upload methods, which report back
 * through showImage and set imageUrl. Commit validates the text and submits imageUrl with rowId.
 * On success, onBackPressed posts the caller's action on the event bus. adjustWindowSize in
 * onCreate must run before any preview, because it creates previewDialog.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.param.SuggestAddParam
import com.sc.icbc.dialog.TakePhotoICBCDialog
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_suggest.*
import unnamed.ImageUploadPresenter
import unnamed.MessageEvent
import unnamed.UploadView
import unnamed.setVisible
import unnamed.showToast

class SuggestDialogActivity : BaseMvpActivity<ImageUploadPresenter>(), UploadView {

    /**
     * Relative path returned by the upload; null or empty means no image is attached, and it is
     * sent as-is in the submit parameter.
     */
    private var imageUrl: String? = null
    private var previewDialog: Dialog? = null
    lateinit var rowId: String
    lateinit var action:String
    /**
     * Routes the gallery result in onActivityResult, separately from the camera's CommonConstant
     * request code.
     */
    private val pickRequestCode = 124

    companion object{
        /**
         * The extras are read back in onCreate under the same keys, and action becomes the event
         * name posted when the screen is left.
         */
        fun start(activity: Activity, rowId:String, action:String){
            val intent = Intent(activity,SuggestDialogActivity::class.java)
            intent.putExtra("APPLY_ID",rowId)
            intent.putExtra("action",action)
            activity.startActivity(intent)
        }
    }

    fun onCloseClick(view: View){
        finish()
    }

    fun onDeleteImageClick(view: View){
        // Clearing imageUrl means the next tap on addImage starts picking again instead of
        // previewing, and a submit then sends null.
        imageUrl = null
        addImage.setImageDrawable(null)
        ivDelete.setVisible(false)
        ivDefault.setVisible(true)
    }

    fun onAddImageClick(view: View){
        // Null or empty selects the permission-and-pick flow; any other value opens the
        // full-screen preview of the uploaded image.
        if(imageUrl.isNullOrEmpty()){
            presenter?.checkPermissions()
        }else{
            showImagePreview()
        }
    }

    fun onCommitClick(view: View){
        if(isInputValid()){
            // rowId is an empty string when the launching intent carried no "APPLY_ID" extra.
            presenter?.submitSuggestAdd(SuggestAddParam(imageUrl,rowId, ViewUtil.getViewText(etContent)))
        }
    }

    fun onPreviewDismissClick(view: View){
        previewDialog?.dismiss()
    }

    override fun showImage(imageUrl: String?) {
        // Null and "" are treated alike: the delete icon is hidden and the default placeholder is
        // shown.
        ivDelete.setVisible(!imageUrl.isNullOrEmpty())
        ivDefault.setVisible(imageUrl.isNullOrEmpty())
        this.imageUrl = imageUrl

        imageUrl?.takeIf { it.isNotEmpty() }?.let {
            ivDelete.setVisible(true)
            // The stored value is a path, so the base URL header is prefixed before loading, here
            // and in the preview.
            GlideUtil.showNetImage(this, ConfigConstant.BASE_URL_HEADER + it, addImage)
        }
    }

    private fun isInputValid():Boolean {
        if (ViewUtil.contentIsEmpty(etContent)) {
            showToast(this, getString(R.string.tip_input_complaint_type_content))
            return false
        }
        // The trimmed text is rejected if either pattern check matches.
        val exChar = etContent.text.toString().trim()
        if (PatternsUtil.compileExChar(exChar) || PatternsUtil.compileEmoji(exChar)) {
            showToast(this, getString(R.string.tip_input_complaint_wrongful))
            return false
        }
        return true
    }

    override fun createPresenter(): ImageUploadPresenter? {
        return ImageUploadPresenter(this, this)
    }

    private fun setupFullScreenDialog() {
        previewDialog = Dialog(this, R.style.MyDialogStyle)
        // The dialog's own attributes are widened to fill the screen.
        val lp = previewDialog?.window?.attributes ?: return
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        previewDialog?.window?.attributes = lp
    }

    // 对外打开相册
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, pickRequestCode)
    }


    private fun adjustWindowSize() {
        val metrics = DisplayMetrics()
        // Sizes this activity's window to the display's pixel width and height, then creates the
        // preview dialog used later by showImagePreview.
        this.window.windowManager.defaultDisplay.getMetrics(metrics)
        val p = this.window.attributes
        p.height = metrics.heightPixels
        p.width = metrics.widthPixels
        this.window.attributes = p
        setupFullScreenDialog()
    }


    override fun showPhotoChooser() {
        showTakePhotoDialog()
    }

    private fun showImagePreview() {
        // A new ImageView replaces the dialog content on each preview, and tapping it dismisses
        // the dialog.
        val imageView = ImageView(this)
        val layoutParams: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = layoutParams
        GlideUtil.showNetImage(this, ConfigConstant.BASE_URL_HEADER + imageUrl, imageView)
        previewDialog?.setContentView(imageView)
        imageView.setOnClickListener {
            onPreviewDismissClick(it)
        }
        previewDialog?.show()
    }

    private fun showTakePhotoDialog() {
        val takePhotoICBCDialog = TakePhotoICBCDialog(this)
        takePhotoICBCDialog.onTakePhotoListener = (object : TakePhotoICBCDialog.OnTakePhotoListener {
            override fun onTakePhotoClick(whichView: String) {
                // The camera label launches CustomerCameraActivity, the other label opens the
                // gallery, and any other value does nothing.
                when (whichView) {
                    "拍照" -> {
                        CustomerCameraActivity.CameraLauncher.start(this@SuggestDialogActivity)
                    }
                    "从相册中选择" -> {
                        openGallery()
                    }
                }
            }

            override fun onTakePhotoCancel() {
            }
        })
        takePhotoICBCDialog.show()
    }


    override fun finish() {
        super.finish()
        // The exit animation is applied after super.finish().
        ViewUtil.top2BottomOut(this)
    }

    override fun onSubmitSuccess() {
        showToast(this,getString(R.string.submit_success))
        onBackPressed()
    }


    fun initListener(){
        ivClose.setOnClickListener(this::onCloseClick)
        ivDelete.setOnClickListener(this::onDeleteImageClick)
        addImage.setOnClickListener(this::onAddImageClick)
        tvCommit.setOnClickListener(this::onCommitClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped here for both the camera and the gallery
        // request.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            CommonConstant.REQUEST_CODE_TAKE_CARD_PHOTO -> {
                when(resultCode){
                    Activity.RESULT_OK -> {
                        // Without a "result" string extra, nothing is uploaded.
                        val image = data?.getStringExtra("result") ?: return
                        presenter?.uploadImageFromUri(image)
                    }
                }
            }
            pickRequestCode -> {
                // 获取图片路径
                presenter?.uploadAlbumImage(data)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after leaving, with the action given by the caller. Both back navigation and a
        // successful submit reach this, so the caller learns either way.
        BusUtil.post(MessageEvent(action, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggest)
        adjustWindowSize()
        // Extras are stored as "" when missing, so the lateinit fields are always set before any
        // click handler reads them.
        rowId = intent.getStringExtra("APPLY_ID")?:""
        action = intent.getStringExtra("action")?:""
        initListener()
    }
}
