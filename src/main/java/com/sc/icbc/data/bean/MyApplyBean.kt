package com.sc.icbc.data.bean

/**
 * 我的申请
 */
data class MyApplyBean(
    val entname: String?,
    val etpsid: String?,
    val intPhase: String?,
    val lastTime: String?,
    val personPartid: Any?,
    val personRowid: String?,
    val phase: String?,
    val serialno: String?,
    val trantype: String?,
    val uniscid: String?,
    var applNo: String?,
    var entType: String?,
    var applyId: String?,
)
