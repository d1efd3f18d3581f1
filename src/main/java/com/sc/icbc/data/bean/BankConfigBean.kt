/*
 * Describes configured banks: each X entry holds nullable strings such as a bank's id, server URL
 * and keys.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * list may be null, while totalNum is a non-null Int that the class does not tie to the list's
 * size.
 */
data class BankConfigBean(
    val list: List<X>?,
    val totalNum: Int
): Serializable{
    // 配置银行信息
    data class X(
        val bankId: String?,
        val preType: String?,
        val serverUrl: String?,
        val bankName: String?,
        val logoUrl: String?,
        val parameters: String?,
        val encodeType: String?,
        val encryMode: String?,
        val pubKey: String?,
        val privKey: String?
    ): Serializable
}
