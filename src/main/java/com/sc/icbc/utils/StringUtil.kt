/*
 * Normalises brackets in text. One helper strips ASCII and full-width parentheses, another
 * converts ASCII ones to full-width, and notEmpty turns null into "".
 */
package com.sc.icbc.utils

import android.text.TextUtils

/**
 * @describe: 文本操作工具
 */
class StringUtil {
    companion object {
        // 去括号处理
        fun deleteKuoHao(cont: String?): String? {
            // Example: "（A）(B) " becomes "AB". A null input yields "" through the elvis, whereas
            // convertKuoHao returns null.
            return cont?.replace("(", "")
                ?.replace(")", "")
                ?.replace("（", "")
                ?.replace("）", "")
                ?.trim()
                ?.toString() ?: ""
        }

        // 转换括号处理
        fun convertKuoHao(cont: String?): String? {
            // "(x) " becomes "（x）". Full-width input is left unchanged.
            return cont?.replace("(", "（")
                ?.replace(")", "）")
                ?.trim()
                ?.toString()
        }

        fun notEmpty(value: String?): String {
            // Both null and "" give "", and any other value is returned unchanged.
            return if (value == null || TextUtils.isEmpty(value.toString())) {
                ""
            } else {
                value
            }
        }
    }
}
