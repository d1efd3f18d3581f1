/*
 * Immutable holder for one consult entry; every field may be null.
 */
package com.sc.icbc.data.bean

data class ConsultInnerBean(
    val content: String?,
    val serveImg: String?,
    val serveUrl: String?,
    val title: String?,
    val consultType: String?,
)
