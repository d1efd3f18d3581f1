package com.sc.icbc.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Resident identity card numbers: 18 characters (17 digits and a check character computed with the
 * ISO 7064 MOD 11-2 weights) or the older 15 digits, each with a real birth date.
 */
object IDCardUtil {

    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    private const val CHECK_CODES = "10X98765432"

    @JvmStatic
    fun isIdcard(idCard: String): Boolean {
        val id = idCard.trim().uppercase(Locale.ROOT)
        return when {
            id.length == 15 && id.all { it.isDigit() } -> isDate("19" + id.substring(6, 12))
            id.length == 18 && id.substring(0, 17).all { it.isDigit() } ->
                isDate(id.substring(6, 14)) && checkCode(id) == id[17]
            else -> false
        }
    }

    private fun checkCode(id: String): Char {
        var sum = 0
        for (i in 0 until 17) sum += (id[i] - '0') * WEIGHTS[i]
        return CHECK_CODES[sum % 11]
    }

    private fun isDate(yyyyMMdd: String): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        format.isLenient = false
        return try {
            format.parse(yyyyMMdd) != null
        } catch (e: ParseException) {
            false
        }
    }
}
