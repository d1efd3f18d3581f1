package com.sc.icbc.data.param

/**
 * @param type 交易类型
 * @param city	城市名称
 * @param monthDate	月份
 * @param quarterType 季度
 */
data class BusinessHeatParam(
  val type: String?,
  val city: String?,
  val monthDate: String? = "",
  val quarterType: String? = null,
)
