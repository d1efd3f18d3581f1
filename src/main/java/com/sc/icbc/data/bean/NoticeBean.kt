/*
 * Holds NoticeItem entries alongside an Int totalNum; each item's fields are all nullable strings.
 */
package com.sc.icbc.data.bean

data class NoticeBean(
    val list: List<NoticeItem>,
    val totalNum: Int,
) {
    data class NoticeItem(
        val content: String?,
        val createTime: String?,
        val serverUrl: String?,
        val serveImg: String?,
        val source: String?,
        val title: String?,
    )
}
