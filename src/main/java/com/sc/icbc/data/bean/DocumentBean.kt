/*
 * Pairs a result code and message with a nullable list of ResultBody entries.
 */
package com.sc.icbc.data.bean

data class DocumentBean(
    val resultBody: List<ResultBody>?,
    val resultCode: String?,
    val resultMessage: String?
) {
    data class ResultBody(
        val Id: String?,
        val etpsName: String?,
        val fileName: String?,
        val md5: String?,
        val result: String?
    )
}
