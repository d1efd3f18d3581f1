/*
 * Type plus paging values, defaulting to type "0", begNum 1 and fetchNum 10.
 */
package com.sc.icbc.data.param

data class AdParam(
  var type: String? = "0",
  var begNum: Int = 1,
  var fetchNum: Int = 10,
)
