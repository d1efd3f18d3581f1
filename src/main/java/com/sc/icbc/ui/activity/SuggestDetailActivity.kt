/*
 * Shows one feedback record, fetched by SuggestDetailPresenter for the rowId passed to start, as a
 * header plus a vertical list. showSuggestDetail builds the list in display order: the follow-ups,
 * then the reply if there is one, then the original complaint last. Follow-ups are written in
 * SuggestDialogActivity; a KEY_ACTION_ADD_SUGGESTS event reloads the record, while
 * KEY_ACTION_BIG_IMAGE opens a full-screen image preview. Leaving posts a refresh event on the
 * bus.
 */
package com.sc.icbc.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.data.bean.SuggestDetailBean
import com.sc.icbc.data.bean.SuggestDetailBean.SuggestAdd
import com.sc.icbc.event.BusUtil
import com.sc.icbc.ui.adapter.SuggestDetailAdapter
import com.sc.icbc.utils.GlideUtil
import kotlinx.android.synthetic.main.activity_suggest_detail.*
import unnamed.MessageEvent
import unnamed.SuggestDetailPresenter
import unnamed.SuggestDetailView
import unnamed.setVisible

class SuggestDetailActivity: BaseMvpActivity<SuggestDetailPresenter>(), SuggestDetailView {

    companion object {
        /**
         * rowId may be null; onCreate turns a missing value into an empty string.
         */
        fun start(activity: Activity, rowId: String?) {
            val intent = Intent(activity, SuggestDetailActivity::class.java)
            intent.putExtra("rowId", rowId)
            activity.startActivity(intent)
        }
    }

    /** 列表适配器*/
    private var adapter: SuggestDetailAdapter? = null
    /**
     * Rebuilt from scratch on every showSuggestDetail, so reloads do not duplicate entries.
     */
    private var suggestAddList: MutableList<SuggestAdd>? = null
    /**
     * Assigned in onCreate before the first requestDetail, and reused for reloads and follow-ups.
     */
    lateinit var rowId: String
    private var dialog: Dialog? = null

    override fun createPresenter() = SuggestDetailPresenter(this, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggest_detail)
        initActivityTitle()
        setActivityTitle(getString(R.string.feed_back_detail))

        initDialog()
        rowId = intent.getStringExtra("rowId") ?: ""
        tvAddSuggest.setOnClickListener {
            onAddSuggestClick(it)
        }
        requestDetail()
    }

    /**
     * Same full-screen sizing as the preview dialog in SuggestActivity; skipped when the dialog
     * has no window.
     */
    private fun initDialog() {
        dialog = Dialog(this, R.style.Dialog_Fullscreen)
        val lp = dialog?.window?.attributes ?: return
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
    }

    override fun showSuggestDetail(suggestDetail: SuggestDetailBean) {
        // 设置顶部描述
        val isUnFinished = (suggestDetail.acceState == "0")
        // acceState "0" picks the in-progress label and color; any other value, including null,
        // shows the accepted label and color.
        tvStatus.text = if (isUnFinished) "受理中" else "已受理"
        val textColor = if (isUnFinished) R.color.text_un_finished_color
            else R.color.colorRefreshProgress
        tvStatus.setTextColor(ContextCompat.getColor(this, textColor))

        // An empty title falls back to a default label; a title containing a comma loses its last
        // character, e.g. "A,B," becomes "A,B".
        val titleString = if (TextUtils.isEmpty(suggestDetail.title)) "投诉建议"
            else if (suggestDetail.title!!.contains(',')) {
            suggestDetail.title!!.substring(0, suggestDetail.title!!.length - 1) } else { suggestDetail.title }
        tvTitle.text = titleString
        tvFeedBackTime.text = suggestDetail.createTime

        // 设置适配器
        suggestAddList = suggestDetail.suggestAddList?.toMutableList() ?: arrayListOf()

        // 判断是否还可以追问
        var count = 0
        // Counts follow-ups with non-empty content; the add button shows only when a reply exists
        // and fewer than 9 such follow-ups do, e.g. 8 keeps it visible and 9 hides it, and a null
        // list leaves the visibility as it was.
        suggestDetail.suggestAddList?.let {
            it.map { suggest ->
                if (!TextUtils.isEmpty(suggest.content)) {
                    count++
                }
            }
            tvAddSuggest.setVisible(!TextUtils.isEmpty(suggestDetail.answer) && count < 9)
        }

        // 如果回复不为空，将回复添加到适配器
        if (!TextUtils.isEmpty(suggestDetail.answer)) {
            // Appended after the follow-ups and before the original, so the original ends up last.
            suggestAddList?.add(SuggestAdd(null, suggestDetail.answer, null, null, suggestDetail.lastTime))
        }

        // 将投诉建议放到适配器最下面
        val origin = SuggestAdd(null, null, null, suggestDetail.content,
                suggestDetail.createTime, null, suggestDetail.filePath)
        // The original entry carries the complaint text, creation time and attached file path in
        // its fields.
        suggestAddList?.add(origin)

        // 设置适配器
        initRecyclerView()
    }

    /**
     * A new adapter is set on each call, replacing whatever a previous load showed.
     */
    private fun initRecyclerView() {
        rvSuggest.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvSuggest.setHasFixedSize(true)
        adapter = SuggestDetailAdapter(R.layout.item_rv_suggest_detail, suggestAddList)
        rvSuggest.adapter = adapter
    }

    private fun onAddSuggestClick(view: View) {
        // The action string passed here is the one onMessageEvent matches to reload the detail.
        SuggestDialogActivity.start(this, rowId, "KEY_ACTION_ADD_SUGGESTS")
    }

    private fun requestDetail() {
        presenter?.requestDetail(rowId)
    }

    private fun dismissDialog(view: View) {
        dialog?.dismiss()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.action == "KEY_ACTION_ADD_SUGGESTS") {
            requestDetail()
        } else if (messageEvent.action == "KEY_ACTION_BIG_IMAGE") {
            // The payload is cast to String, so a big-image event must carry the image path as a
            // String.
            showBigImage(messageEvent.payload as String)
        }
    }

    /**
     * Reuses the full-screen dialog, replacing its content with a new ImageView for
     * BASE_URL_HEADER plus url; tapping the image dismisses it.
     */
    private fun showBigImage(url: String) {
        val imageView = ImageView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = layoutParams
        GlideUtil.showNetImage(this, ConfigConstant.BASE_URL_HEADER + url, imageView)
        dialog?.setContentView(imageView)
        imageView.setOnClickListener {
            dismissDialog(it)
        }
        dialog?.show()
    }

    override fun onDestroy() {
        // Posted on every destroy, so a refresh event goes out however the screen is closed.
        BusUtil.post(MessageEvent("KEY_ACTION_REFRESH_SUGGESTS", null))
        super.onDestroy()
    }

}
