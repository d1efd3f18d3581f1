/*
 * Non-cancelable notice sheet built on BaseBottomDialog that shows a title and an HTML-formatted
 * body and reports when the user taps agree. The gravity passed in is stored on the base class in
 * init. initView fills tvTitle and tvNoticeDesc from the constructor values and makes the body
 * scroll inside its TextView. Tapping agree dismisses the dialog first and then calls
 * noticeDialogHandler, if set.
 */
package com.sc.icbc.dialog

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.sc.icbc.R
import unnamed.BaseBottomDialog
import unnamed.setOnSingleClickListener

class HomeNoticeDialog(context: Context, gravity: Int, title: String, content: String) :
    BaseBottomDialog(context) {
    init {
        this.gravity = gravity
    }

    var mContext: Context = context
    var mTitle: String = title
    var mContent: String = content

    var noticeDialogHandler: OnPushNoticeDialogHandler? = null

    interface OnPushNoticeDialogHandler {
        fun onNoticePushAgree()
    }

    override fun getLayoutId(): Int = R.layout.dialog_home_notice

    override fun initView() {
        this.setCancelable(false)

        findViewById<TextView>(R.id.tvAgree)?.setOnSingleClickListener {
            this.dismiss()
            noticeDialogHandler?.onNoticePushAgree()
        }

        findViewById<TextView>(R.id.tvTitle).text = mTitle

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.tvNoticeDesc).text = HtmlCompat.fromHtml(mContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<TextView>(R.id.tvNoticeDesc).text = Html.fromHtml(mContent)
        }
        // Lets a long body scroll within the TextView instead of being clipped.
        findViewById<TextView>(R.id.tvNoticeDesc).movementMethod = ScrollingMovementMethod()
    }
}
