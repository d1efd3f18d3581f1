/*
 * Data class with one nullable, read-only orgName; equality compares only orgName.
 */
package com.sc.icbc.data.param

data class TaxOrganQueryParam(
    val orgName:String?
)
