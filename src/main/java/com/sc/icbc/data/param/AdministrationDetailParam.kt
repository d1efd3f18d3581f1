/*
 * Type plus paging values; fetchNum is a val, so it is fixed once constructed.
 */
package com.sc.icbc.data.param

data class AdministrationDetailParam(
  var type: String? = null,
  var begNum: Int = 1,
  val fetchNum: Int = 10,
)
