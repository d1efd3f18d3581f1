package com.sc.icbc.data.param

/**
 * 融资计划详情参数
 *
 */
data class FinancingDetailParam(
        val productId : String?
)
