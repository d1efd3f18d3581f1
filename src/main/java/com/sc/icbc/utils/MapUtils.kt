/*
 * Checks whether each map app is installed, builds its route URI to a destination and starts that
 * app on it. Baidu Maps gets the point as given, marked coord_type=bd09ll. Amap gets the point
 * after bd09ToGcj02.
 */
package com.sc.icbc.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Navigation to an outlet in the Baidu Maps or Amap (Gaode) app. Outlet coordinates are Baidu's
 * BD-09; Amap takes GCJ-02, so they are converted for it.
 */
object MapUtils {

    const val BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"

    const val GAODE_MAP_PACKAGE = "com.autonavi.minimap"

    fun haveBaiduMap(context: Context): Boolean = isInstalled(context, BAIDU_MAP_PACKAGE)

    fun haveGaodeMap(context: Context): Boolean = isInstalled(context, GAODE_MAP_PACKAGE)

    /**
     * An app counts as installed only if it has a launch intent.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean =
        context.packageManager.getLaunchIntentForPackage(packageName) != null

    fun openBaiduMap(context: Context, latitude: String, longitude: String, address: String?) {
        // Example: latitude "30.66", longitude "104.06" and address "A B" give
        // destination=latlng:30.66,104.06|name:A%20B. A null address leaves the name empty.
        val uri = "baidumap://map/direction?destination=latlng:$latitude,$longitude|name:" +
                Uri.encode(address ?: "") + "&coord_type=bd09ll&mode=driving&src=" + context.packageName
        startMap(context, uri, BAIDU_MAP_PACKAGE)
    }

    fun openGaodeMap(context: Context, latitude: String, longitude: String, address: String?) {
        val gcj = bd09ToGcj02(latitude.toDouble(), longitude.toDouble())
        val uri = "amapuri://route/plan/?sourceApplication=" + context.packageName +
                "&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + Uri.encode(address ?: "") + "&dev=0&t=0"
        startMap(context, uri, GAODE_MAP_PACKAGE)
    }

    private fun startMap(context: Context, uri: String, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // The URI can only open in the named package. startActivity throws
        // ActivityNotFoundException if that package cannot take it.
        intent.setPackage(packageName)
        // NEW_TASK lets a context that is not an activity start the map.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** BD-09 to GCJ-02: returns latitude and longitude. */
    private fun bd09ToGcj02(latitude: Double, longitude: Double): DoubleArray {
        val xPi = Math.PI * 3000.0 / 180.0
        // Shifts the point, then adjusts its distance from the origin (z) and its angle (theta) by
        // small sine and cosine terms. The sine of theta gives the latitude, the cosine the
        // longitude.
        val x = longitude - 0.0065
        val y = latitude - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * xPi)
        val theta = atan2(y, x) - 0.000003 * cos(x * xPi)
        return doubleArrayOf(z * sin(theta), z * cos(theta))
    }
}
