package com.sc.icbc.data.bean

/**
 * createTime and lastTime are typed Any and are never null.
 */
data class HistoryCityBean(
    val areaId: String?,//区域代码
    val areaName: String?,//区域名称
    val createTime: Any,//创建时间
    val lastTime: Any,//最后的时间
    val rowid: Int?,//行代码
    val uuid: String?//唯一标志符代码
)
