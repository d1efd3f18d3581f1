/*
 * Converts between Date, epoch milliseconds and text through SimpleDateFormat patterns, with both
 * shared formatters and pattern constants. Parsing helpers return null or 0 on bad input, except
 * stringToDate, which passes ParseException on to the caller.
 */
package com.sc.icbc.utils

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期转换
 */
object DateUtil {
    val DAY_FORMATTER = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val SDF = SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
    val MSG_TIME_FORMATE = "yyyy-MM-dd HH:mm"
    val DAY_FORMAT = SimpleDateFormat("yyyy-MM", Locale.CHINA)
    val YYZZ_DATE_FORMAT = "yyyy年MM月dd日"
    val DAY_DATE_FORMAT = SimpleDateFormat("HH:mm", Locale.CHINA)
    /**
     * 日期转化为字符串
     * @param data
     * @param formatType
     * @return
     */
    fun dateToString(data: Date?, formatType: String): String {
        // Uses the default locale, unlike the other helpers here, which pass an explicit Locale.
        val sdf = SimpleDateFormat(formatType)
        return sdf.format(data)
    }

    //生日返回 yyyy-MM-dd
    fun getBirthdayDateString(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        return sdf.format(date)
    }

    fun getMillisFromDate(date: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        var d: Date? = null
        try {
            // Parses as midnight in the default time zone.
            d = sdf.parse(date)
        } catch (e: ParseException) {
        }

        // An unparseable string gives 0, the same value as the epoch itself.
        return if (d == null) {
            0
        } else d.time
    }

    /**
     * 将字符串按指定格式转换为时间
     * @param strTime
     * @param formatType
     * @return
     */
    fun stringToDate(strTime: String, formatType: String): Date? {
        val formatter = SimpleDateFormat(formatType, Locale.CHINA)
        var date: Date? = null
        // A ParseException is not caught here; it reaches the caller.
        date = formatter.parse(strTime)
        return date
    }

    /**
     * 将长整型时间按指定格式转换为时间
     */
    fun longToDate(currentTime: Long, formatType: String): Date? {
        val dateOld = Date(currentTime)
        // Formatting then parsing drops every field not in the pattern; with "yyyy-MM-dd" the time
        // comes back as midnight of that day.
        val sDateTime = dateToString(dateOld, formatType)
        return stringToDate(sDateTime, formatType)
    }

    fun longToString(currentTime: Long, formatType: String): String {
        val date = longToDate(currentTime, formatType)
        // Formatting the truncated Date again gives the same text as formatting currentTime
        // directly.
        return dateToString(date, formatType)
    }

    fun strToDate(dateStr: String?): String? {
        if(TextUtils.isEmpty(dateStr)){
            return null
        }
        var date: Date? = null
        try {
            // Parsing is lenient and stops where the pattern ends, so trailing text is ignored and
            // a one-digit month such as 3 is accepted.
            val sdf = SimpleDateFormat(YYZZ_DATE_FORMAT, Locale.getDefault())
            date = sdf.parse(dateStr)
        } catch (ignore: ParseException) {
        }

        return if (null != date) {
            // Reformats with the same pattern, so the result is normalised, for example month 3
            // comes back as 03; an unparseable input gives null.
            SimpleDateFormat(YYZZ_DATE_FORMAT, Locale.getDefault()).format(date)
        } else null
    }
}
