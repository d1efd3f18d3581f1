package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * LEI详情bean
 */
class LEIDetailBean(
    val legalName: String?,
    val creditCode: String?,
    val processStatus: String?,
    val corporation: String?,
    val leiCode: String?
) :Serializable
