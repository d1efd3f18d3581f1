package com.sc.icbc.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/**
 * Device settings and system screens.
 */
object SystemUtil {

    /**
     * True when USB debugging (adb) is switched on in the developer options.
     */
    @JvmStatic
    fun enableAdb(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0
    }

    /**
     * Opens the developer options; the result comes back to the activity under requestCode.
     */
    @JvmStatic
    fun go2Development(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), requestCode)
    }

    /**
     * Opens this app's page in the system settings, where its permissions can be granted.
     */
    @JvmStatic
    fun go2Setting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the dialer with the number filled in.
     */
    @JvmStatic
    fun go2CallPhone(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
