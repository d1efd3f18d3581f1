/*
 * Mutable data class: content, title and email are required, filePath defaults to null.
 */
package com.sc.icbc.data.param

data class SuggestParam(
    var content: String,
    var title: String,
    var email: String,
    var filePath:String?=null
)
