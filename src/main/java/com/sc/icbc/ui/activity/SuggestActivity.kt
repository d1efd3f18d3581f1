/*
 * Runs the complaint-and-suggestion form: the user checks one or more tags, types content and an
 * email, and may attach one image, then submits through ImageUploadPresenter. Tag state lives in
 * tagList, which the flow-layout adapter updates on each tap and getSelectedTagNames reads at
 * submit time. Attaching an image takes a loop: tapping addImage goes to the presenter's
 * permission check, the chooser dialog opens the camera screen or the gallery, onActivityResult
 * hands the result to the presenter for upload, and showImage stores the returned path in
 * imagePath. Leaving through back posts a MessageEvent carrying the action passed to start.
 */
package com.sc.icbc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.ImageView
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.CommonConstant
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.TagBean
import com.sc.icbc.data.param.SuggestParam
import com.sc.icbc.dialog.TakePhotoICBCDialog
import com.sc.icbc.event.BusUtil
import com.sc.icbc.utils.GlideUtil
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.ValidateUtil
import com.sc.icbc.utils.ViewUtil
import com.sc.icbc.widgets.DefaultTextWatcher
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_suggest.*
import unnamed.ImageUploadPresenter
import unnamed.MessageEvent
import unnamed.TrackReporter
import unnamed.UploadView
import unnamed.setVisible
import unnamed.showToast

class SuggestActivity : BaseMvpActivity<ImageUploadPresenter>(), UploadView {

    companion object {
        /**
         * The action string is stored on the intent and posted back unchanged in a MessageEvent
         * when this screen is left through onBackPressed.
         */
        fun start(activity: Activity, action: String) {
            val intent = Intent(activity, SuggestActivity::class.java)
            intent.putExtra("action", action)
            activity.startActivity(intent)
        }
    }

    /** 存储标签及其选中状态 */
    var tagList: ArrayList<TagBean> = ArrayList()
    /**
     * Request code for the gallery pick started in pickImage; onActivityResult compares against
     * this field to route the returned intent to uploadAlbumImage.
     */
    private val requestCode = 124
    private var action: String? = null

    /**
     * Full-screen dialog created once in initDialog and reused by showImageDialog for an enlarged
     * preview of the attached image.
     */
    private var dialog: Dialog? = null
    /**
     * Server-relative path of the uploaded image, set by showImage and cleared by clearImage; null
     * or empty means no image, which makes an addImage tap start picking instead of showing the
     * preview, and the value is sent as is in SuggestParam.
     */
    private var imagePath: String? = null

    override fun createPresenter() = ImageUploadPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggest)
        initActivityTitle()
        // initView, called next, sets the title again to title_feed_back, so that is the text left
        // showing.
        setActivityTitle(getString(R.string.tousu_suggest))
        initView()
        initListener()
        // Read only by onBackPressed, which echoes it in the MessageEvent.
        action = intent.getStringExtra("action")
        addImage.setOnClickListener {
            onAddImageClick(it)
        }
        // Page-enter tracking event; onDestroy sends the matching exit event.
        TrackReporter.getInstance(this).track(TrackConstant.BURIED_COMPLAINT_ADVICE, TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_IN)
    }

    /**
     * Tags are added unchecked before initTagFlow, because the adapter is built on tagList and the
     * maximum selection count is taken from its size.
     */
    fun initView() {
        setActivityTitle(getString(R.string.title_feed_back))
        tagList.add(TagBean(getString(R.string.poor_service), false))
        tagList.add(TagBean(getString(R.string.inconvenient), false))
        tagList.add(TagBean(getString(R.string.low_efficiency), false))
        tagList.add(TagBean(getString(R.string.poor_attitude), false))
        initDialog()
        initTagFlow()
    }

    fun initListener() {
        etContent.addTextChangedListener(object : DefaultTextWatcher() {

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter only displays the length and stops at 100/100; it does not cut the
                // text, e.g. 42 characters show 42/100 and 130 characters show 100/100.
                if (s!!.length > 100) {
                    tvNum.text = "100/100"
                    return
                }
                tvNum.text = s.length.toString() + "/100"
            }
        })
        ivDelete.setOnClickListener {
            clearImage(it)
        }
        tvCommit.setOnClickListener {
            onSubmitClick(it)
        }
    }

    /**
     * Resets the attachment so the next addImage tap goes back to the permission check and chooser
     * instead of the preview.
     */
    private fun clearImage(view: View) {
        imagePath = null
        addImage.setImageDrawable(null)
        ivDelete.setVisible(false)
        ivDefault.setVisible(true)
    }

    /**
     * Nothing is tracked or sent unless every check in isInputValid passes; the click is tracked
     * before the presenter submits content, the comma-joined tags, email and imagePath, which may
     * be null.
     */
    private fun onSubmitClick(view: View) {
        if (isInputValid() == false){
            return
        }

        TrackReporter.getInstance(this).track(TrackConstant.BURIED_COMPLAINT_ADVICE, TrackConstant.BURIED_EVENT_TYPE_POINT,
                null)
        presenter?.submitSuggest(SuggestParam(ViewUtil.getViewText(etContent), getSelectedTagNames(),
                ViewUtil.getViewText(etEmail), imagePath))
    }

    /**
     * Checks run in this order and stop at the first failure, showing only that toast: at least
     * one tag, non-empty content, trimmed content free of the characters and emoji PatternsUtil
     * flags, non-empty email, then a valid email format.
     */
    fun isInputValid(): Boolean{
        if (TextUtils.isEmpty(getSelectedTagNames())){
            showToast(this, getString(R.string.tip_input_complaint_type))
            return false
        }
        if (ViewUtil.contentIsEmpty(etContent)){
            showToast(this, getString(R.string.tip_input_complaint_type_content))
            return false
        }
        if (PatternsUtil.compileExChar(etContent.text.toString().trim()) ||
                PatternsUtil.compileEmoji(etContent.text.toString().trim())) {
            showToast(this, getString(R.string.tip_input_complaint_wrongful))
            return false
        }
        if (ViewUtil.contentIsEmpty(etEmail)){
            showToast(this, getString(R.string.tip_input_email))
            return false
        }
        if (ValidateUtil.checkEmail(etEmail.text.toString().trim()) == false){
            showToast(this, getString(R.string.tip_input_right_email))
            return false
        }
        return true
    }

    /**
     * Going back also runs onBackPressed, so the MessageEvent with the action from start is posted
     * as well.
     */
    override fun onSubmitSuccess() {
        showToast(this, getString(R.string.submit_success))
        onBackPressed()
    }

    /**
     * Joins the names of checked tags in list order, each followed by a comma, so the result keeps
     * a trailing comma, e.g. checking the first and third of tags A, B, C gives "A,C,"; with none
     * checked or an empty list it returns an empty string, which isInputValid treats as no tag
     * chosen.
     */
    fun getSelectedTagNames(): String{
        var nameBuilder = StringBuilder()
        var index = 0
        if (tagList.size > 0){
            do {
                if (tagList[index].isChecked){
                    nameBuilder.append(tagList[index].name)
                    nameBuilder.append(",")
                }
                index += 1
            }while (index < tagList.size)
        }
        return nameBuilder.toString()
    }

    private fun initTagFlow() {
        // Allowing as many selections as there are tags lets the user check all of them.
        flowLayout.setMaxSelectCount(tagList.size)
        flowLayout.adapter = object: TagAdapter<TagBean>(tagList){
            // Each tag view gets its own click listener, which flips the CheckedTextView and
            // writes the new state into tagList at the same position; tagList, not the layout, is
            // what getSelectedTagNames reads.
            override fun getView(parent: FlowLayout?, position: Int, t: TagBean): View {
                val view = LayoutInflater.from(this@SuggestActivity)
                        .inflate(R.layout.item_suggest_tag_layout, null) as CheckedTextView
                view.setText(t.name)
                view.setOnClickListener {
                    toggle(view, this@SuggestActivity, position, it)
                }
                return view
            }

            private fun toggle(textView: CheckedTextView, activity: SuggestActivity, position: Int, view: View){
                textView.setChecked(!textView.isChecked)
                activity.tagList[position].isChecked = textView.isChecked
            }
        }
        // TagSelectListener ignores the selection set, so selection is kept only through the
        // toggles above.
        flowLayout.setOnSelectListener(TagSelectListener())
    }

    /**
     * Stretches the dialog window to full screen; if the dialog has no window, its size is left
     * unchanged.
     */
    private fun initDialog() {
        dialog = Dialog(this, R.style.Dialog_Fullscreen)
        val lp = dialog?.window?.attributes ?: return
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
    }

    /**
     * With no image attached the tap goes to the presenter's permission check; with one, it opens
     * the enlarged preview instead.
     */
    private fun onAddImageClick(view: View) {
        if (TextUtils.isEmpty(imagePath)) {
            presenter?.checkPermissions()
        } else {
            showImageDialog()
        }
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestCode)
    }

    private fun onDialogImageClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * A fresh ImageView replaces the dialog content on every call; the image URL is
     * BASE_URL_HEADER followed by imagePath, and tapping the image closes the dialog.
     */
    private fun showImageDialog() {
        val imageView = ImageView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = layoutParams
        GlideUtil.showNetImage(this, ConfigConstant.BASE_URL_HEADER + imagePath, imageView)
        dialog?.setContentView(imageView)
        imageView.setOnClickListener {
            onDialogImageClick(it)
        }
        dialog?.show()
    }

    /**
     * Cancelled or failed results are ignored; a camera result must carry its path in the result
     * extra or nothing is uploaded, while a gallery result passes the whole intent to the
     * presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == CommonConstant.REQUEST_CODE_TAKE_CARD_PHOTO) {
            presenter?.uploadImageFromUri(data?.getStringExtra("result") ?: return)
        } else if (requestCode == this.requestCode) {
            presenter?.uploadAlbumImage(data)
        }
    }

    /**
     * Delete and placeholder icons follow whether the URL is empty; imagePath takes the value even
     * when it is null or empty, but only a non-empty path is loaded into addImage, prefixed with
     * BASE_URL_HEADER.
     */
    override fun showImage(imageUrl: String?) {
        ivDelete.setVisible(!TextUtils.isEmpty(imageUrl))
        ivDefault.setVisible(TextUtils.isEmpty(imageUrl))
        imagePath = imageUrl
        imageUrl?.takeIf { it.isNotEmpty() }?.let {
            ivDelete.setVisible(true)
            val url = ConfigConstant.BASE_URL_HEADER + it
            GlideUtil.showNetImage(this, url, addImage)
        }
    }

    /**
     * Presenter callback that opens the photo source chooser.
     */
    override fun showPhotoChooser() {
        showTakePhotoDialog()
    }

    private fun showTakePhotoDialog() {
        val dialog = TakePhotoICBCDialog(this)
        dialog.onTakePhotoListener = (object : TakePhotoICBCDialog.OnTakePhotoListener {
            override fun onTakePhotoClick(item: String) {
                // Items are matched by their label text: the camera label opens
                // CustomerCameraActivity, the album label opens the gallery, and any other item
                // does nothing.
                if (item == "拍照") {
                    CustomerCameraActivity
                            .start(this@SuggestActivity)
                } else if (item == "从相册中选择") {
                    pickImage()
                }
            }

            // Cancelling leaves the form unchanged.
            override fun onTakePhotoCancel() {

            }
        })
        dialog.show()
    }

    /**
     * The title back button and a successful submit both route here, so each posts a MessageEvent
     * with the action from the intent and no payload after the screen is left.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        BusUtil.post(MessageEvent(action, null))
    }

    override fun onDestroy() {
        // Exit tracking event matching the enter event sent in onCreate.
        TrackReporter.getInstance(this).track(TrackConstant.BURIED_COMPLAINT_ADVICE, TrackConstant.BURIED_EVENT_TYPE_PAGE,
                TrackConstant.BURIED_ACTION_TYPE_OUT)
        super.onDestroy()
    }

    override fun onTitleLeftBtnClick() {
        onBackPressed()
    }
}
