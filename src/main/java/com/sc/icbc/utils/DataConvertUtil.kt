/*
 * Joins the checked items of a selection list into one string with a separator; when nothing is
 * checked the result is null, not an empty string.
 */
package com.sc.icbc.utils

import com.sc.icbc.data.bean.FinancingBankBean
import com.sc.icbc.data.bean.GuaranteeMethodBean

/**
 * 数据转换
 */
object DataConvertUtil {
    fun banksToString(list: List<FinancingBankBean.X>, separator: String): String?{
        val builder = StringBuilder()
        list.forEach {
            if (it.checked) {
                builder.append(it.bankId).append(separator)
            }
        }
        // The last character is cut off: with separator ",", checked ids 3 and 7 build "3,7," and
        // return "3,7".
        return if (builder.toString().isEmpty()) null else builder.toString()
            .substring(0, builder.toString().length - 1)
    }

    fun guaranteeToString(list: List<GuaranteeMethodBean>, separator: String): String? {
        val builder = StringBuilder()
        list.forEach {
            if (it.checked) {
                builder.append(it.name).append(separator)
            }
        }
        // The same trimming applies to names; one checked name X with "," gives "X".
        return if (builder.toString().isEmpty()) null else builder.toString()
            .substring(0, builder.toString().length - 1)
    }
}
