/*
 * Reads facts about installed packages and the app itself: another package's version name,
 * manifest meta-data flags, the app's own package name and version, and whether the app owns the
 * top task. Methods without a Context parameter use GbcpApplication.appContext, so it must be set
 * before they are called. Failures are logged through EvtLog and turned into default values
 * instead of being thrown.
 */
package com.sc.icbc.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils

import com.sc.icbc.base.GbcpApplication

/**
 * 包工具类
 *
 */
object PackageUtil {


    /**
     * TAG
     */
    private const val TAG = "PackageUtil"

    /**
     * 获取apk版本号
     *
     * @param context     [Context]
     * @param packageName 包名`[String]
     * @return `[String]
     */
    fun getApkVersion(context: Context, packageName: String): String {
        // "0.0.0" is returned both for an empty name and for a package not found in the scan
        // below.
        if (TextUtils.isEmpty(packageName)) return "0.0.0"
        val pm = context.packageManager
        // Scans the whole installed list in order and stops at the first matching package name.
        val pis = pm.getInstalledPackages(0)
        for (pi in pis) {
            if (pi.packageName == packageName) return pi.versionName
        }
        return "0.0.0"
    }

    /**
     * 读取Manifest中的配置参数
     *
     * @param key 配置参数名
     * @return `[Boolean]`
     * true:开启<br></br>
     * false:关闭
     */
    fun getConfigBoolean(key: String): Boolean {
        var result = false
        try {
            val applicationInfo: ApplicationInfo = GbcpApplication.appContext.getApplicationContext().getPackageManager()
                .getApplicationInfo(GbcpApplication.appContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
            // A missing meta-data bundle or any lookup failure is caught below, leaving the result
            // false; an absent key inside the bundle also reads as false.
            result = applicationInfo.metaData.getBoolean(key)
        } catch (e: Exception) {
            EvtLog.e(TAG, e)
        }
        return result
    }

    /**
     * 应用包名
     *
     * @return `[String]`
     */
    fun getPackageName(): String {
        return GbcpApplication.appContext.getApplicationContext().getPackageName()
    }

    /**
     * 应用版本号
     *
     * @return `[String]`
     */
    fun getVersionName(): String {
        var versionName = ""
        try {
            val packageManager = GbcpApplication.appContext.getApplicationContext()
                .getPackageManager()
            val packageInfo = packageManager.getPackageInfo(
                GbcpApplication.appContext.getApplicationContext().getPackageName(), 0
            )
            // On NameNotFoundException the empty string set above is returned.
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            EvtLog.d(TAG, e.toString())
        }
        return versionName
    }

    /**
     * 验证应用是运行在前台还是后台
     *
     * @param context [Context]
     */
    fun isTopApplication(context: Context?): Boolean {
        if (context == null) return false
        try {
            val packageName = context.getPackageName()
            // Only the most recent task is fetched; the result is true when its top activity
            // belongs to this package, and false when there are no tasks, the top activity is null
            // or any exception occurs.
            val taskInfos = (context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .getRunningTasks(1)
            if (taskInfos.size > 0) {
                return packageName == taskInfos[0]?.topActivity?.packageName
            }
        } catch (e: Exception) {
            EvtLog.w(TAG, e)
        }
        return false
    }
}
