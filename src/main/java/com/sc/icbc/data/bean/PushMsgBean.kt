/*
 * Holds four string fields, none of which may be null at construction.
 */
package com.sc.icbc.data.bean

data class PushMsgBean(
    val id: String,
    val title: String,
    val importantUrl: String,
    val richtextcontent: String
)
