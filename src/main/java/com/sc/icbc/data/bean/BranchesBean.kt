package com.sc.icbc.data.bean

/**
 * 网点信息
 */
data class BranchesBean(
    val latitude: String,
    val longitude: String
)
