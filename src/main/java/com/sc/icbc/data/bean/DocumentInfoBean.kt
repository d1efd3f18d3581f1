/*
 * Carries one file's name, md5, Id, result and etpsName, all nullable.
 */
package com.sc.icbc.data.bean

data class DocumentInfoBean(
    val fileName: String?,
    val md5: String?,
    val Id: String?,
    val result: String?,
    val etpsName: String?
)
