package com.sc.icbc.data.param

/**
 * 融资产品请求参数
 *
 */
data class FinancingProductParam(
        val bankId : String?,//银行编号
        val begNum: Int,//开始记录数
        val fetchNum: Int//请求记录数
)
