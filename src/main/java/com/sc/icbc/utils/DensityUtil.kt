/*
 * Converts between dp, sp and pixels using the system display metrics, scales design-draft sizes
 * to the current screen, and rewrites a view's layout params. Design sizes drawn against
 * screenWidth are scaled by the ratio getScreenW() / screenWidth, and measure passes the scaled
 * values to setViewWidth and setViewHeight. Those two setters change the view's existing params in
 * place. getProcessName is separate and reads a process's command line from /proc.
 */
package com.sc.icbc.utils

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import java.io.BufferedReader
import java.io.FileReader

object DensityUtil {

    /**
     * 设计稿尺寸
     */
    var screenWidth = 1080

    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(pxValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    fun sp2px(spValue: Float): Int {
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        return (spValue * scaledDensity + 0.5f).toInt()
    }

    fun px2sp(pxValue: Float): Int {
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        return (pxValue / scaledDensity + 0.5f).toInt()
    }

    /**
     *  //获取屏幕宽度
     */

    @JvmStatic
    fun getScreenW(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     *  //获取屏幕高度
     */

    fun getScreenH(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     *  //按照设计稿尺寸转换成实际尺寸(宽度或高度)
     */

    @JvmStatic
    fun getMeasureValue(value: Int): Int {
        // Multiplying before dividing keeps integer precision: a 100 px design value on a 720 px
        // wide screen gives 72000 / 1080 = 66. A screenWidth of 0 throws ArithmeticException.
        return getScreenW() * value / screenWidth
    }

    /**
     * 设置控件的宽，高
     */
    @JvmStatic
    fun measure(view: View, width: Int, height: Int) {
        // A zero for either dimension leaves that side of the view unchanged.
        if (width != 0) {
            setViewWidth(view, width * getScreenW() / screenWidth)
        }
        if (height != 0) {
            // Height is scaled by the width ratio, not by screen height, so the proportions of the
            // design draft are kept.
            setViewHeight(view, height * getScreenW() / screenWidth)
        }
    }

    /**
     * 设置控件的边距
     */
    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Fresh WRAP_CONTENT params replace the view's current ones, so any width, height or
        // layout rules set before are lost. A parent of any other type leaves the view untouched.
        if (view.parent is LinearLayout) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(left, top, right, bottom)
            view.layoutParams = params
        } else if (view.parent is RelativeLayout) {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(left, top, right, bottom)
            view.layoutParams = params
        }
    }

    /**
     * 设置控件的宽度
     */
    fun setViewWidth(view: View, width: Int) {
        // Requires the view to already hold layout params; the width is changed on that object and
        // then reassigned so the view requests a new layout.
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * 设置控件的高度
     */
    fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // cmdline holds the process name followed by NUL bytes; the trim below drops them
            // because every char up to ' ', NUL included, is stripped.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            @Suppress("SENSELESS_COMPARISON")
            if (!processName.isNullOrEmpty()) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
        } finally {
            // Closes the reader on both paths; any read failure, such as a missing pid, ends in
            // the null return below.
            IOUtil.closeStream(reader)
        }
        return null
    }


}
