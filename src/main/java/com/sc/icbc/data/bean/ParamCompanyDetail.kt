/*
 * Wraps one non-null string as an immutable data-class parameter object.
 */
package com.sc.icbc.data.bean

data class ParamCompanyDetail(
        val uniscid: String
)
