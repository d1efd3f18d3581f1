/*
 * Non-cancelable privacy consent sheet built on BaseBottomDialog. initView wires agree, which
 * dismisses and then calls onPrivacyDialogHandler.onPrivacyAgree, and disagree, which only shows a
 * toast and leaves the dialog open. setPrivacyDesc joins five string resources and marks the
 * user-agreement and privacy-policy parts as blue clickable spans. Each span is a RichTextClick
 * whose boolean tells the handler which document was tapped.
 */
package com.sc.icbc.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sc.icbc.R
import com.sc.icbc.utils.ToastUtil
import unnamed.BaseBottomDialog
import unnamed.setOnSingleClickListener

class PrivacyAgreementDialog(context: Context, gravity: Int) : BaseBottomDialog(context) {
    var mContext: Context = context

    init {
        this.gravity = gravity
    }

    var onPrivacyDialogHandler: OnPrivacyDialogHandler? = null
    interface OnPrivacyDialogHandler {
        fun onPrivacyClick(isPrivacyAgreement: Boolean)
        fun onPrivacyAgree()
    }

    override fun getLayoutId(): Int = R.layout.dialog_privacy_agreement

    override fun initView() {
        this.setCancelable(false)

        findViewById<TextView>(R.id.tvAgree)?.setOnSingleClickListener {
            this.dismiss()
            onPrivacyDialogHandler?.onPrivacyAgree()
        }
        findViewById<TextView>(R.id.tvDisagree)?.setOnSingleClickListener {
            ToastUtil.showToastShort(mContext, context.getString(R.string.app_agree_privacy))
        }

        setPrivacyDesc()
    }

    private fun setPrivacyDesc() {
        val baseDescStr = mContext.getString(R.string.app_privacy_desc)
        val userSpannable = SpannableString(baseDescStr)

        val strBuilder = SpannableStringBuilder()
        val userAgreement = mContext.getString(R.string.privacy_user_agreement)
        val privacy = mContext.getString(R.string.privacy_policy)
        strBuilder.append(mContext.getString(R.string.app_privacy_desc))
        strBuilder.append(userAgreement)
        strBuilder.append(mContext.getString(R.string.privacy_and))
        strBuilder.append(privacy)
        strBuilder.append(mContext.getString(R.string.privacy_desc))

        findViewById<TextView>(R.id.tvPrivacyDesc).highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; the
        // transparent highlight hides the tap background.
        findViewById<TextView>(R.id.tvPrivacyDesc).movementMethod = LinkMovementMethod.getInstance()

        // The user-agreement link starts right after the base description, whose length comes from
        // userSpannable built from the same resource. For example, a 10-character description and
        // a 6-character agreement give the range 10 to 16.
        strBuilder.setSpan(RichTextClick(true),
            userSpannable.length, userSpannable.length + userAgreement.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        strBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_blue_theme)),
            userSpannable.length, userSpannable.length + userAgreement.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Assumes privacy_and is exactly one character long; with the example above, the privacy
        // link starts at 17. A longer separator would shift this range off the privacy text.
        strBuilder.setSpan(RichTextClick(false),
            userSpannable.length + userAgreement.length + 1, userSpannable.length + userAgreement.length + 1 + privacy.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        strBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_blue_theme)),
            userSpannable.length + userAgreement.length + 1, userSpannable.length + userAgreement.length + 1 + privacy.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.tvPrivacyDesc).text = strBuilder
    }

    inner class RichTextClick(var isPrivacyAgreement: Boolean) : ClickableSpan() {
        override fun onClick(widget: View) {
            onPrivacyDialogHandler?.onPrivacyClick(isPrivacyAgreement)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Draws the span in the paint's link color, without the default underline.
            ds.color = ds.linkColor
            ds.isUnderlineText = false //去掉下划线
        }
    }
}
