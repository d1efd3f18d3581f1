/*
 * Shows a bottom dialog of tappable text rows built from a fixed string array and reports the
 * chosen row through an optional listener. initView inflates one item layout per array entry into
 * ll_container. Each tap dismisses the dialog first, then calls back; with no listener set, a tap
 * only dismisses.
 */
package com.sc.icbc.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sc.icbc.R
import unnamed.BaseBottomDialog
import unnamed.onClick

class TakePhotoICBCDialog(mContext: Context) : BaseBottomDialog(mContext) {

    private val talkPhotoList: Array<String>
    var onTakePhotoListener: OnTakePhotoListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_take_photo_icbc
    }

    override fun initView() {
        val container = findViewById<LinearLayout>(R.id.ll_container)
        talkPhotoList.forEachIndexed { index, s ->
            val inflate = View.inflate(context, R.layout.layout_take_photo_item, null)
            val view = inflate.findViewById<TextView>(R.id.tv_name)
            view.text = s
            view.onClick {
                dismiss()
                // The last array entry is the cancel row, so it calls onTakePhotoCancel; any other
                // index passes its own text to onTakePhotoClick.
                if (index == talkPhotoList.size - 1) {
                    onTakePhotoListener?.onTakePhotoCancel()
                } else {
                    onTakePhotoListener?.onTakePhotoClick(talkPhotoList[index])
                }
            }
            container.addView(inflate)
        }
    }

    interface OnTakePhotoListener {
        fun onTakePhotoClick(name: String)
        fun onTakePhotoCancel()
    }


    /**
     * The entry order matters, because initView treats whichever string is last as cancel.
     */
    init {
        talkPhotoList = arrayOf(
            "拍照",
            "从相册中选择",
            "取消"
        )
    }
}
