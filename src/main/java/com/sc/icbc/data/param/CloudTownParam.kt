package com.sc.icbc.data.param

/**
 * @param type 查询类型
 */
data class CloudTownParam(
    var type: String = "6"
)
