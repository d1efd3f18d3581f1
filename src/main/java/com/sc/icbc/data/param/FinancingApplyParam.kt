package com.sc.icbc.data.param

import java.io.Serializable

/**
 * 融资申请参数
 */
data class FinancingApplyParam(
        val etpsId: String?,//企业ID
        val etpsName: String?,//企业名称
        val etpsAddr: String?,//企业地址
        val tradeType: String?,//行业类型
        var bankId: String?,//银行id
        val productId: String?,//产品id
        val amount: String?,//融资金额
        val period: String?,//融资期限
        val purpose: String?,//融资用途
        val guarantee: String?,//担保方式
        val contactName: String?,//联系人
        val contactTel: String?,//联系电话
        val applyTime: Long?//申请时间
) : Serializable
