/*
 * Pairs a non-null list of consult items, each with nullable text and link fields, with an integer
 * total count.
 */
package com.sc.icbc.data.bean

//平台资讯
data class ConsultBean(val list:List<ConsultItem>, val totalNum:Int) {
    data class ConsultItem(
        val content: String?,
        val serveImg: String?,
        val serveUrl: String?,
        val title: String?,
        val consultType:String?)
}
