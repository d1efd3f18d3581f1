/*
 * Mutable holder pairing a company with strings; isShow starts false unless given.
 */
package com.sc.icbc.data.bean

data class FileBean(
    var company: String?,
    var list: List<String>?,
    var isShow: Boolean = false
)
