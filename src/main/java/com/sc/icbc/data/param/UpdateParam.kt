/*
 * Holds a required appType, plus a mutable cityNo that defaults to "222".
 */
package com.sc.icbc.data.param

data class UpdateParam(val appType: String,var cityNo:String = "222")
