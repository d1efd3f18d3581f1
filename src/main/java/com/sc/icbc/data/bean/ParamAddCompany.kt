/*
 * Wraps one read-only list of strings in a data-class parameter object.
 */
package com.sc.icbc.data.bean

data class ParamAddCompany(
        val etpsidList: List<String>
)
