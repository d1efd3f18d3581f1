/*
 * Shows a feedback form where the user picks complaint tags, types content and an email, and
 * reports page entry and exit to TrackReporter. onCreate inflates the layout, fills tagList with
 * four unchecked tags bound to flowLayout, and wires a text watcher and a commit listener. Those
 * listeners receive the activity and reach its private checks only through the companion
 * functions. The presenter calls onSubmitSuccess through FeedBackView to close the page.
 */
package com.sc.icbc.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import com.sc.icbc.R
import com.sc.icbc.base.BaseMvpActivity
import com.sc.icbc.constant.TrackConstant
import com.sc.icbc.data.bean.TagBean
import com.sc.icbc.utils.PatternsUtil
import com.sc.icbc.utils.ValidateUtil
import com.sc.icbc.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_feedback.*
import unnamed.TrackReporter
import unnamed.ToastUtil
import unnamed.FeedBackTagAdapter
import unnamed.ContentTextWatcher
import unnamed.CommitClickListener
import unnamed.FeedBackPresenter
import unnamed.FeedBackView

class FeedBackActivity : BaseMvpActivity<FeedBackPresenter>(), FeedBackView {
    override fun onDestroy() {
        // The page-exit event is tracked before super.onDestroy, while the activity is still valid
        // as the reporter context.
        TrackReporter.Companion
                .getInstance(this@FeedBackActivity)
                .track(TrackConstant.BURIED_COMPLAINT_ADVICE, TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_OUT)
        super.onDestroy()

    }

    //   标签列表
    private val tagList = ArrayList<TagBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because initView and initListener use the views it
        // inflates.
        setContentView(R.layout.activity_feedback)
        initActivityTitle()
        setActivityTitle("意见反馈")
        initView()
        initListener()
        TrackReporter.Companion
                .getInstance(this@FeedBackActivity)
                .track(TrackConstant.BURIED_COMPLAINT_ADVICE, TrackConstant.BURIED_EVENT_TYPE_PAGE, TrackConstant.BURIED_ACTION_TYPE_IN)
    }

    private fun initView() {
        // This string resource replaces the title set in onCreate, so it is the title shown.
        setActivityTitle(getString(R.string.title_feed_back))

        /**
         * 添加标签数据
         */
        tagList.add(TagBean(getString(R.string.poor_service), false))
        tagList.add(TagBean(getString(R.string.inconvenient), false))
        tagList.add(TagBean(getString(R.string.low_efficiency), false))
        tagList.add(TagBean(getString(R.string.poor_attitude), false))
        // The flow layout is built only after all four tags are added, so the adapter sees the
        // full list.
        initTagFlowLayout()
    }

    private fun initListener() {

        // 意见反馈编辑框字数监听
        etContent.addTextChangedListener(ContentTextWatcher(this))
        tvCommit.setOnClickListener(CommitClickListener(this))
    }

    /**
     * 供监听器调用
     */
    companion object {

        /**
         * The listeners get the activity instance, so these functions let them call its private
         * methods.
         */
        fun canSubmit(feedBackActivity: FeedBackActivity): Boolean {
            return feedBackActivity.checkInputs()
        }

        fun selectedTagsOf(feedBackActivity: FeedBackActivity): String {
            return feedBackActivity.getSelectedTagsText()
        }

    }

    /**
     * 校验输入内容
     *
     * @return 是否可以提交表单
     */
    private fun checkInputs(): Boolean {
        // 判断是否输入标签
        if (TextUtils.isEmpty(getSelectedTagsText())) {
            // Content is required only when no tag is checked. With one tag checked and empty
            // content, this check is skipped.
            if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etContent))) {
                ToastUtil.show(this, getString(R.string.tip_input_complaint_type_content))
                return false
            }
        }
        //判断邮箱是否输入
        if (ViewUtil.contentIsEmpty(findViewById<EditText>(R.id.etEmail))) {
            ToastUtil.show(this, getString(R.string.tip_input_email))
            return false
        }

        //判断是否含有特殊字符
        val content = findViewById<EditText>(R.id.etContent).text.toString().trim().toString()
        // Content containing special characters or emoji is rejected even when a tag is selected.
        if (PatternsUtil.compileExChar(content) || PatternsUtil.compileEmoji(content)) {
            ToastUtil.show(this, getString(R.string.tip_input_complaint_wrongful))
            return false
        }

        //判断邮箱格式
        val email = etEmail.text.toString()
        // Format is checked only after the empty check, so an empty field shows the input tip and
        // not the format tip.
        if (!ValidateUtil.checkEmail(email.trim().toString())) {
            ToastUtil.show(this, getString(R.string.tip_input_right_email))
            return false
        }
        return true
    }

    /**
     * 提交成功后的操作
     */
    override fun onSubmitSuccess() {
        ToastUtil.show(this, getString(R.string.submit_success))
        // The form closes right after the success toast.
        finish()
    }

    /**
     * 获取标签列表
     */
    private fun getTagList(): ArrayList<TagBean> {
        return tagList
    }

    /**
     * 返回选中的Tag
     */
    private fun getSelectedTagsText(): String {
        val sb = StringBuilder()
        // Only the isChecked flags in tagList are read, so a selection counts only once it is
        // stored in those TagBean objects.
        for (i in tagList.indices) {
            if (tagList[i].isChecked) {
                sb.append(tagList[i].name).append(",")
            }
        }

        // Each name ends with a comma, so checking the first two tags gives "name1,name2,". With
        // no tag checked the result is an empty string, which checkInputs treats as no tag.
        return sb.toString()
    }

    /**
     * 设置标签
     */
    private fun initTagFlowLayout() {
        // The limit equals the list size, so all four tags can be selected at once.
        flowLayout.setMaxSelectCount(getTagList().size)
        val tagAdapter = FeedBackTagAdapter(this, getTagList())
        flowLayout.setAdapter(tagAdapter)

        flowLayout.setOnSelectListener(TagSelectListener())
    }

    override fun createPresenter(): FeedBackPresenter {
        // The activity is passed twice, once as context and once as the view.
        return FeedBackPresenter(this, this)
    }
}
