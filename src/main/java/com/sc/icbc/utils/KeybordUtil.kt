/*
 * Shows, hides and queries the soft keyboard through InputMethodManager, and hit-tests whether a
 * touch falls outside an EditText. closeKeybord acts only when isSoftInputShow reports true.
 */
package com.sc.icbc.utils

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeybordUtil {

    companion object {

        /**
         * 关闭软键盘
         */
        fun closeKeybord(activity: Activity, mEditText: EditText) {
            // Skipped when isSoftInputShow is false; otherwise hides using the EditText's window
            // token with no flags.
            if (isSoftInputShow(activity)) {
                activity.getSystemService(Context.INPUT_METHOD_SERVICE).run {
                    this as InputMethodManager
                    hideSoftInputFromWindow(mEditText.windowToken, 0)
                }
            }
        }

        fun hideSoftInput(context: Context, binder: IBinder?) {
            // A null token does nothing; HIDE_NOT_ALWAYS does not hide a keyboard that was shown
            // with SHOW_FORCED.
            if (binder != null) {
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }


        /**
         * 判断编辑框是否不能获取焦点
         */
        fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
            // Compares the event's x and y with the EditText's rectangle from getLocationInWindow,
            // so both must be in the same window frame. Bounds are exclusive: for a view at left
            // 0, top 100, 300 wide and 50 high, a touch with 0<x<300 and 100<y<150 returns false,
            // while a touch at y=150 returns true. Null or non-EditText views return false.
            if (v != null && v is EditText) {
                val leftTop = intArrayOf(0, 0)
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop)
                val left = leftTop[0]
                val top = leftTop[1]
                val bottom = top + v.getHeight()
                val right = left + v.getWidth()
                return if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                    false
                } else {
                    true
                }
            }
            //如果焦点不是EditText则忽略
            return false
        }

        /**
         * 查询系统键盘是否显示
         */
        fun isSoftInputShow(activity: Activity): Boolean {
            // Reports shown when the decor view exists, the input method is active and some view
            // in the window has focus; it does not measure the keyboard itself.
            val decorViewInvisibleHeight = activity.window.peekDecorView()
            if (null != decorViewInvisibleHeight) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (inputMethodManager.isActive && activity.window.currentFocus != null) {
                    return true
                }
            }
            return false
        }

        /**
         * 打开软键盘
         *
         * @param mContext 打开键盘的上下文对象
         * @param mEditText 打开键盘获取焦点的文本框
         *
         *
         * InputMethodManager.SHOW_FORCED 表示强制显示
         */
        fun openKeybord(mContext: Context, mEditText: EditText) {
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The boolean from showSoftInput is ignored, and toggleSoftInput is called after it
            // either way.
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

}
