/*
 * Shows a centered, lightly dimmed loading dialog built from a layout that holds an animated
 * image. The dialog starts that image's frame animation when shown and stops it when dismissed.
 * Instances come only from the companion create method, because the constructor is private.
 * Callers use showLoading and hideLoading on the instance that create returns.
 */
package com.sc.icbc.widgets

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import com.sc.icbc.R

@SuppressLint("StaticFieldLeak")
class ProgressLoading private constructor(context: Context, theme: Int) : Dialog(context, theme) {

    companion object {
        /**
         * One shared instance and drawable: each create call replaces both; showLoading and
         * hideLoading drive the animation of the dialog they are called on.
         */
        private lateinit var mDialog: ProgressLoading
        private var  animDrawable: AnimationDrawable? = null
        /**
         * 创建dialog
         */
        fun create(context: Context): ProgressLoading {
            mDialog = ProgressLoading(
                context,
                R.style.dialog_loading
            )
            mDialog.setContentView(R.layout.progress_loading)
            // The back button can cancel the dialog, but touches outside it cannot.
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(false)
            val lp = mDialog.window?.attributes
            lp?.gravity = Gravity.CENTER
            val lp2 = mDialog.window?.attributes
            lp2?.dimAmount = 0.2f
            mDialog.window?.attributes = lp2
            val iv = mDialog.findViewById<View>(R.id.iv_gif)
            // This is a hard cast, so create throws if the iv_gif background is not an
            // AnimationDrawable. The casts in showLoading and hideLoading are safe casts and
            // simply skip the animation in that case.
            animDrawable = iv.background as AnimationDrawable
            return mDialog
        }
    }

    /**
     * 显示loading
     */
    fun showLoading() {
        super.show()
        (findViewById<View>(R.id.iv_gif).background as? AnimationDrawable)?.start()
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        super.dismiss()
        (findViewById<View>(R.id.iv_gif).background as? AnimationDrawable)?.stop()
    }
}
