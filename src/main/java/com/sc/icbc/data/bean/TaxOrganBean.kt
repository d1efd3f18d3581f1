package com.sc.icbc.data.bean

import java.io.Serializable

//辖区税务所列表
data class TaxOrganBean(
    val orgCode: String?,
    val city: String?,
    val cityName: String?,
    val cityCode: String?,
    val liquidationNum: String?,
    val taxOrgName: String?
):Serializable
