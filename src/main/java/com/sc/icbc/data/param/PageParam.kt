/*
 * Defaults ask for ten records, starting at record number one.
 */
package com.sc.icbc.data.param

data class PageParam(
    var begNum: Int = 1, //开始记录数
    var fetchNum: Int = 10  //请求记录数
)
