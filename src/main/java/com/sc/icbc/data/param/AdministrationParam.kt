/*
 * Holds a single nullable type with no default, so callers must pass it.
 */
package com.sc.icbc.data.param

data class AdministrationParam(
  var type:String?
)
