/*
 * Carries one nullable consultType, which has no default and must be passed explicitly.
 */
package com.sc.icbc.data.param

data class ConsultParam(
  var consultType: String?
)
