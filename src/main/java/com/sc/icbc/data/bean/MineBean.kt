package com.sc.icbc.data.bean

/**
 * 个人主页
 */
data class MineBean(
    val enterpriseNum: Int,
    var failure: String? = "0",
    var processing: String? = "0",
    var success: String? = "0",
    var wait: String? = "0",
)
