/*
 * Shows a centred dialog with a title, body text and one agree button. The constructor stores the
 * title and content, and initView writes them into tvTitle and tvNoticeDesc. Tapping tvAgree
 * dismisses the dialog before calling onAgree on the listener, if one was set.
 */
package com.sc.icbc.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.sc.icbc.R
import unnamed.BaseBottomDialog
import unnamed.onClick

class TipsDialog(
    context: Context,
    title: String,
    content: String
) : BaseBottomDialog(context) {


    var mContext: Context
    var mTitle: String
    var mContent: String
    var tipDialogListener: TipDialogListener? = null

    /**
     * 回调
     */
    interface TipDialogListener {
        fun onAgree()
    }

    fun setOnTipDialogListener(tipDialogListener: TipDialogListener) {
        this.tipDialogListener = tipDialogListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_tip_two_item
    }

    override fun initView() {
        // With cancel disabled, the back key cannot close the dialog, which leaves the tvAgree
        // click as this class's close path.
        setCancelable(false)
        val tvAgree = findViewById<TextView>(R.id.tvAgree)
        tvAgree?.let {
            it.onClick {
                dismiss()
                tipDialogListener?.onAgree()
            }
        }
        findViewById<TextView>(R.id.tvTitle).text = mTitle
        findViewById<TextView>(R.id.tvNoticeDesc).text = mContent
    }

    init {
        gravity = Gravity.CENTER
        mContext = context
        mTitle = title
        mContent = content
    }
}
