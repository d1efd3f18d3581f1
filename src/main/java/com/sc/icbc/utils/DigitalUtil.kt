/*
 * Formats numbers as grouped integers, two-decimal strings and unscaled percentages, and parses
 * strings that may end in a percent sign. Every String overload goes through string2Double, which
 * maps null or empty input to 0 and divides a value with a trailing % by 100. The two-decimal
 * formatters switch to the pattern 0.00 below 1, because #.00 and #,###.00 drop the leading zero
 * and would print 0.5 as .50. DecimalFormat follows the default locale and rounds HALF_EVEN.
 */
package com.sc.icbc.utils

import android.text.TextUtils
import java.text.DecimalFormat

class DigitalUtil {

    companion object {

        /**
         * 使用,隔开
         */
        @JvmStatic
        fun formatToSepara(d: Double?): String {
            // #,### groups thousands and drops the fraction using HALF_EVEN rounding: 1234567.5
            // becomes 1,234,568, 2.5 becomes 2, and null becomes 0.
            val decimalFormat = DecimalFormat("#,###")
            return decimalFormat.format(d ?: 0.0)
        }

        /**
         * 使用,隔开
         */
        fun formatToSepara(d: Double): String {
            val decimalFormat = DecimalFormat("#,###")
            return decimalFormat.format(d)
        }

        /**
         * 使用,隔开
         */
        fun formatToSepara(d: String?): String {
            // Non-numeric text throws NumberFormatException inside string2Double. "50%" parses to
            // 0.5, which prints as 0.
            val double = string2Double(d)
            val decimalFormat = DecimalFormat("#,###")
            return decimalFormat.format(double)
        }

        /**
         * 使用,隔开 保留两位小数
         */
        fun formatTosepara(f: String?): String {
            val double = string2Double(f)
            // Every value below 1, negatives included, uses 0.00. So -1234.5 prints as -1234.50
            // with no grouping, while 1234.5 prints as 1,234.50.
            val decimalFormat =
                if (double < 1f) DecimalFormat("0.00") else
                    DecimalFormat("#,###.00")
            return decimalFormat.format(double)
        }

        /**
         * 使用,隔开 保留两位小数
         */
        fun formatTosepara(d: Double): String {
            val decimalFormat =
                if (d < 1f) DecimalFormat("0.00") else
                    DecimalFormat("#,###.00")
            return decimalFormat.format(d)
        }

        /**
         * 保留2位有效小数，字符串中的百分号会先换算成小数
         */
        fun save2Point(f: String?): String {
            val double = string2Double(f)
            // Same as formatTosepara but without grouping: "1234.567" gives 1234.57.
            val decimalFormat =
                if (double < 1f) DecimalFormat("0.00") else DecimalFormat(
                    "#.00"
                )
            return decimalFormat.format(double)
        }

        /**
         * 保留2位有效小数
         */
        fun save2Point(f: Double): String {
            val decimalFormat =
                if (f < 1f) DecimalFormat("0.00") else DecimalFormat(
                    "#.00"
                )
            return decimalFormat.format(f)
        }

        /**
         * 保留2位有效小数，为null时按0处理
         */
        fun save2Point(d: Double?): String {
            val tmp = d ?: 0.0
            val decimalFormat =
                if (tmp < 1f) DecimalFormat("0.00") else DecimalFormat(
                    "#.00"
                )
            return decimalFormat.format(tmp)
        }

        /**
         * 保留2位有效小数，结果后面加上%
         */
        @JvmStatic
        fun save2Percent(d: Double?): String {
            // The value is not multiplied by 100, so a ratio of 0.125 prints as 0.12% under
            // HALF_EVEN rounding.
            val tmp = d ?: 0.0
            val decimalFormat =
                if (tmp < 1f) DecimalFormat("0.00") else DecimalFormat(
                    "#.00"
                )

            return "${decimalFormat.format(tmp)}%"
        }

        /**
         * 保留2位有效小数，结果后面加上%
         */
        fun save2Percent(f: String?): String {
            // "12.5%" is first reduced to 0.125 by string2Double, so the output is 0.12%, not
            // 12.50%.
            val double = string2Double(f)
            val decimalFormat =
                if (double < 1f) DecimalFormat("0.00") else DecimalFormat(
                    "#.00"
                )

            return "${decimalFormat.format(double)}%"
        }

        /**
         * 将可能出现%的String 转成Double
         */
        fun string2Double(s: String?): Double {
            if (TextUtils.isEmpty(s)) {
                return 0.0
            }
            return if (s!!.contains("%")) {
                val substring = s.substring(0, s.length - 1)
                // For example, "25%" gives 25.0 * 0.01 = 0.25.
                substring.toDouble() * 0.01
            } else {
                s.toDouble()
            }

        }

        /**
         * 将可能出现%的String 转成Float
         */
        fun string2Float(s: String?): Float {
            if (TextUtils.isEmpty(s)) {
                return 0f
            }
            return if (s!!.contains("%")) {
                val substring = s.substring(0, s.length - 1)
                // Uses float arithmetic, so "33%" gives 0.33 only within float precision.
                substring.toFloat() * 0.01f
            } else {
                s.toFloat()
            }

        }

        /**
         * 将String 转成long
         */
        fun string2Long(s: String?): Long {
            return if (TextUtils.isEmpty(s)) {
                0L
            } else {
                // Only whole numbers in Long range parse; "1.5" or " 7" throws
                // NumberFormatException.
                s!!.toLong()
            }

        }

        /**
         * 将String 转成int
         */
        fun string2Int(s: String?): Int {
            return if (TextUtils.isEmpty(s)) {
                0
            } else {
                // Only whole numbers in Int range parse; anything else throws
                // NumberFormatException.
                s!!.toInt()
            }

        }

        /**
         * 将String 转成String 为空时 返回0
         */
        fun string2Zero(s: String?): String {
            // Whitespace-only text counts as non-empty for TextUtils.isEmpty and is returned
            // unchanged.
            return if (TextUtils.isEmpty(s)) {
                "0"
            } else {
                s!!
            }

        }

        /**
         * 将String 转成String 为空时 放回""
         */
        fun stringIsNotEmpty(s: String?): String {
            return if (TextUtils.isEmpty(s)) {
                ""
            } else {
                s!!
            }

        }

    }

}
