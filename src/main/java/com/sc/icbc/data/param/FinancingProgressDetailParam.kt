package com.sc.icbc.data.param

/**
 * 融资申请进度详情参数
 */
data class FinancingProgressDetailParam(
        var applyId : String,
)
