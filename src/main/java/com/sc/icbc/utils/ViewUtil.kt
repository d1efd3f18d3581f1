/*
 * Static helpers for views: trimmed text reads from TextViews, moving the caret in an EditText, a
 * centre-pivot rotation for arrow icons, and activity transition animations that do nothing when
 * given a null activity.
 */
package com.sc.icbc.utils

import android.app.Activity
import android.text.Selection
import android.text.TextUtils
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

object ViewUtil {
    /**
     * Trims before testing, so text made only of whitespace counts as empty.
     */
    fun contentIsEmpty(textView: TextView) = TextUtils.isEmpty(textView.text.toString().trim())
    /**
     * Length of the trimmed text; for example "  ab " gives 2.
     */
    fun contentLength(textView: TextView) = if (contentIsEmpty(textView)) 0 else textView.text.toString().trim().length

    fun getViewText(textView: TextView): String = textView.text.toString().trim()

    /**
     * 返回去掉空格的文本
     */
    fun getViewTextOrNull(isEmpty: Boolean, textView: TextView): String? = if (isEmpty) {
        // Returns the trimmed text only when the flag is true; a false flag yields null whatever
        // the view holds.
        textView.text.toString().trim()
    } else {
        null
    }

    /**
     * 从左到右出现的动画
     */
    fun left2RightOut(activity: Activity?) {
        if (activity == null) return
        activity.overridePendingTransition(2130772008, 2130772019)
    }

    /**
     * 移动光标到EditText输入框末尾
     */
    fun moveCursorToEnd(text: EditText?) {
        if (text == null) return
        val editable = text.text
        if (editable != null) {
            // A collapsed selection at the text length puts the caret after the last character.
            Selection.setSelection(editable, editable.length)
        }
    }

    /**
     * 从右到左出现的动画
     */
    fun right2LeftIn(activity: Activity?) {
        if (activity == null) return
        activity.overridePendingTransition(2130772018, 2130772008)
    }

    /**
     * 箭头旋转动画
     */
    fun rotationArrow(imageView: ImageView, startDegree: Int, endDegree: Int) {
        // Both pivots are half the view's own size, so the arrow turns about its centre.
        val rotateAnimation = RotateAnimation(startDegree.toFloat(), endDegree.toFloat(), RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 200 // 设置动画持续时间
        rotateAnimation.fillAfter = true // 动画执行完后是否停留在执行完的状态
        // Because fillAfter keeps the end angle, rotating 0 to 180 leaves the arrow flipped;
        // calling with 180 and 0 turns it back.
        imageView.startAnimation(rotateAnimation)
    }

    /**
     * 从上到下出现的动画
     */
    fun top2BottomOut(activity: Activity?) {
        activity?.overridePendingTransition(2130772013, 2130772014)
    }
}
