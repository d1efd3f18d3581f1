/*
 * Reports the device's current connection in three forms: a JSON object with a status code and a
 * description text, a short label (WIFI, 2G to 5G or UNKNOWN), and a nullable availability flag.
 * Each method fetches its system service afresh from the given Context and keeps no state between
 * calls. getNetWorkStatus relies on getNetWorkType to grade mobile links by the TelephonyManager
 * radio type. The JSON and availability methods branch on API level 23, using NetworkCapabilities
 * from there on and the older NetworkInfo below it.
 */
package com.sc.icbc.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager

import org.json.JSONObject

object NetWorkUtils {

    /**
     * Label used whenever no rule matches: not connected, a transport other than Wi-Fi or mobile,
     * or a radio type not listed in getNetWorkType.
     */
    val NETWORK_TYPE_UNKNOWN = "UNKNOWN"

    val NETWORK_WIFI = "WIFI"

    val NETWORK_TYPE_2G = "2G"

    val NETWORK_TYPE_3G = "3G"

    val NETWORK_TYPE_4G = "4G"

    val NETWORK_TYPE_5G = "5G"

    /**
     * 需要android.permission.ACCESS_NETWORK_STATE权限
     */
    @SuppressLint("MissingPermission")
    fun getNetWorkJson(context: Context): JSONObject {

        val jsonResult = JSONObject()
        var networkInfo: NetworkInfo? = null
        var connected = false
        // The cast is nullable, so a missing service leaves connected false and the result becomes
        // status 1.
        var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (connectivityManager?.activeNetworkInfo != null) {
            networkInfo = connectivityManager.activeNetworkInfo
            connected = networkInfo?.isConnected ?: false
        }

        if (connected) {
            // Being connected is still judged by NetworkInfo above; only the choice between Wi-Fi
            // and cellular switches to NetworkCapabilities on API 23 and up.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager?.activeNetwork
                val networkCapabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)
                // Wi-Fi is tested first, so a network that reports both the Wi-Fi and the cellular
                // transport yields status 3.
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    jsonResult.put("status", "3")
                    jsonResult.put("describe", "当前在WIFI网络环境下")
                } else if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // Status 2 covers every cellular generation; use getNetWorkType when the
                    // generation matters.
                    jsonResult.put("status", "2")
                    jsonResult.put("describe", "当前使用的是2g/3g/4g网络")
                } else {
                    jsonResult.put("status", "0")
                    jsonResult.put("describe", "未知网络")
                }
            } else {
                val nType = connectivityManager?.activeNetworkInfo?.type
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    jsonResult.put("status", "3")
                    jsonResult.put("describe", "当前在WIFI网络环境下")
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    jsonResult.put("status", "2")
                    jsonResult.put("describe", "当前使用的是2g/3g/4g网络")
                } else {
                    jsonResult.put("status", "0")
                    jsonResult.put("describe", "未知网络")
                }
            }
        } else {
            // Status codes: 0 connected but of unknown type, 1 offline, 2 cellular, 3 Wi-Fi.
            jsonResult.put("status", "1")
            jsonResult.put("describe", "无法联网")
        }
        return jsonResult
    }

    @SuppressLint("MissingPermission")
    fun getNetWorkStatus(context: Context): String {

        var result = NETWORK_TYPE_UNKNOWN

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val networkInfo = connectivityManager?.activeNetworkInfo

        if (networkInfo != null && networkInfo.isConnected) {

            // Any other connection type, such as ethernet, keeps the UNKNOWN label.
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> result = NETWORK_WIFI
                ConnectivityManager.TYPE_MOBILE -> result = getNetWorkType(context)
            }

        }

        return result
    }

    fun getNetWorkType(context: Context): String {
        var result = NETWORK_TYPE_UNKNOWN

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        val networkType = telephonyManager?.networkType

        // A null type from a missing telephony service and any unlisted code fall through to
        // UNKNOWN; for example LTE maps to 4G and HSPA to 3G.
        when (networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> result = NETWORK_TYPE_2G

            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> result = NETWORK_TYPE_3G

            TelephonyManager.NETWORK_TYPE_LTE -> result = NETWORK_TYPE_4G

            TelephonyManager.NETWORK_TYPE_NR -> result = NETWORK_TYPE_5G
        }

        return result
    }

    /**
     * 需要android.permission.ACCESS_NETWORK_STATE权限
     */
    @SuppressLint("MissingPermission")
    fun isNetWorkAvailable(context: Context): Boolean? {
        // The result is null only on API 23 and up, when the manager or the active network's
        // capabilities are missing; below 23 a missing manager or active network gives false.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        //当前API版本大于或者等于23
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager?.activeNetwork
            val networkCapabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)
            // VALIDATED means the system has checked that the network reaches the internet, so a
            // connected network without that check reports false.
            return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            val networkInfo = connectivityManager?.activeNetworkInfo ?: return false
            return networkInfo.isConnected
        }
    }
}
