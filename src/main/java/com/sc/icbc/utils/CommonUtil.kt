package com.sc.icbc.utils

import android.content.Context
import android.net.ConnectivityManager
import java.math.BigDecimal
import java.math.RoundingMode

object CommonUtil {

    /**
     * The text cut to maxLength characters, with "..." in place of the rest.
     */
    @JvmStatic
    fun changeStringView(text: String, maxLength: Int): String {
        return if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
    }

    /**
     * The value rounded half up to the given number of decimals.
     */
    @JvmStatic
    fun keepPointFloat(value: Float, scale: Int): Double {
        return BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * A distance in metres as text: below 1000 in metres ("850m"), else in kilometres with two
     * decimals ("1.25km"). Empty or unreadable input gives "".
     */
    @JvmStatic
    fun distanceExchange(distance: String?): String {
        val metres = distance?.trim()?.toDoubleOrNull() ?: return ""
        return if (metres < 1000) {
            "${metres.toInt()}m"
        } else {
            "${BigDecimal.valueOf(metres).movePointLeft(3).setScale(2, RoundingMode.HALF_UP).toPlainString()}km"
        }
    }

    @JvmStatic
    fun save2Percent(value: Double): String = DigitalUtil.save2Percent(value)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * The text of a file in the assets.
     */
    @JvmStatic
    fun getJson(fileName: String, context: Context): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    /**
     * True when a network connection is up.
     */
    @JvmStatic
    fun checkNetWorkStatus(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
