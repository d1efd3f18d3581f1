/*
 * Holds all fields of one financing application as nullable values, and Serializable lets the
 * object be written whole to an object stream.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * Only bankName, updateTime, userName and bankId are var, so just those can be changed after
 * construction.
 */
data class FinancingProgressDetailBean(
    val amount: String?,//融资金额
    val period: String?,//融资期限
    val productId: String?,//产品编号
    val purpose: String?,//融资用途
    val contactName: String?,//联系人
    val guarantee: String?,//抵押、质押物描述
    var bankName: String?,//银行名称
    var updateTime: String?,//状态时间
    var userName: String?,//用户名称
    val contactTel: String?,
    val productName: String?,
    val applyId: String?,
    var bankId: String?,
    val etpsAddr: String?,
    val etpsName: String?,
    val applyTime: String?,//申请时间
    val etpsId: String?,
    val loanId: String?,
    val status: String?,
    val tradeType: String?
):Serializable
