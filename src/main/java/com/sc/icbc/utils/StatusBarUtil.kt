/*
 * Switches the status-bar icon colour between dark and light and reads the status-bar height. Each
 * mode method tries up to three routes in a fixed order: the standard system UI flags on API 23+,
 * then MIUI extra flags through reflection, then Flyme's meizuFlags through reflection. Flyme is
 * tried only when MIUI fails. The returned code names the last route that worked: 0 none, 1 MIUI,
 * 2 Flyme, 3 standard flag. Reflection failures are swallowed, so a missing vendor API just yields
 * false.
 */
package com.sc.icbc.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtil {

    /**
     * Trace for a MIUI phone on API 23: result becomes 3, then the MIUI call succeeds and
     * overwrites it with 1. Below KitKat nothing is touched and 0 is returned.
     */
    fun statusBarLightMode(activity: Activity): Int {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Assigning replaces every systemUiVisibility flag. LAYOUT_FULLSCREEN lets content
                // draw behind the bar, and LIGHT_STATUS_BAR turns the icons dark.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                result = 3
            }
            // Flyme is attempted only if the MIUI reflection failed.
            if (MIUISetStatusBarLightMode(activity.window, true)) {
                result = 1
            } else if (FlymeSetStatusBarLightMode(activity.window, true)) {
                result = 2
            }
        }
        return result
    }


    /**
     * 设置状态栏字体图标为深色，需要MIUIV6以上
     *
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private fun MIUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        // Stays false for a null window or for any exception thrown during reflection.
        var result = false
        if (window != null) {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                // On a build without this class, Class.forName throws, the catch below takes it,
                // and the method returns false.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val extraFlagField = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = extraFlagField.getInt(layoutParams)
                // setExtraFlags is invoked with (flag, flag) to set the dark bit or (0, flag) to
                // clear it, passing the same flag as the second argument both times.
                val extraFlagField2 = clazz.getMethod("setExtraFlags",
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField2.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    //清除黑色字体
                    extraFlagField2.invoke(window, 0, darkModeFlag)
                }
                // Reached only when the reflective invoke did not throw.
                result = true
            } catch (e: Exception) {

            }

        }
        return result
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private fun FlymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                // The window's attributes are edited in place and then reassigned below, so the
                // window picks up the change.
                val lp = window.attributes
                // On stock LayoutParams getDeclaredField throws NoSuchFieldException, so the
                // method returns false.
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The static field is read with a null receiver.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (dark) {
                    // OR sets only the dark bit, and AND with its inverse clears only that bit.
                    // With value 0b0100 and bit 0b0010, setting gives 0b0110 and clearing gives
                    // 0b0100.
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Setting Window.attributes again applies the modified params to the window.
                window.attributes = lp
                result = true
            } catch (e: Exception) {

            }

        }
        return result
    }

    /**
     * 清除状态栏深色图标
     *
     * @param activity 需要设置的activity
     * @return 1:MIUUI 2:Flyme 3:android6.0
     */
    fun statusBarDarkMode(activity: Activity): Int {
        // Mirrors statusBarLightMode with dark=false and uses the same return codes. On API 23+
        // only LAYOUT_FULLSCREEN is kept, which drops LIGHT_STATUS_BAR and returns the icons to
        // light.
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                result = 3
            }
            // 小米
            if (MIUISetStatusBarLightMode(activity.window, false)) {
                result = 1
            } else if (FlymeSetStatusBarLightMode(activity.window, false)) {
                // 魅族
                result = 2
            }
        }
        return result
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        // 获得状态栏高度
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system dimen is absent, so the height falls back to 0.
        // getDimensionPixelOffset truncates the size to whole pixels.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelOffset(resourceId)
        } else 0

    }
}
