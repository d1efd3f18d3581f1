/*
 * Pairs a mutable, nullable title with mutable, nullable content text.
 */
package com.sc.icbc.data.bean

data class CommonBean(
    var title:String?,
    var content:String?
)
