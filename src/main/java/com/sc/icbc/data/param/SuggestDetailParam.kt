/*
 * Data class with one nullable, mutable rowId; equality compares only rowId.
 */
package com.sc.icbc.data.param

data class SuggestDetailParam(
    var rowId:String?
)
