/*
 * Holds one page of financing applications: a nullable list of X entries and a count, both
 * Serializable so the whole object can be written out at once.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * totalNum is stored apart from list, so nothing here ties it to list.size.
 */
data class FinancingProgressBean(
    val list: List<X>?,
    val totalNum: Int
):Serializable{
    /**
     * productName is typed Any? unlike the String? fields, so callers must convert it before using
     * it as text.
     */
    data class X(
        val applyId: String?,//融资申请编号
        val bankId: String?,
        val bankName: String?,
        val productId: String?,//产品编号
        val productName: Any?,//产品名称
        val amount: String?,//融资金额
        val etpsName: String?,
        val updateTime: String?,//状态时间
        val status: String?
    ):Serializable
}
