/*
 * Mutable outlet search values: keyword, distance, longitude and latitude as strings, a branch
 * type, and paging that defaults to begNum 1 and fetchNum 30.
 */
package com.sc.icbc.data.param

class BankOutletsParam {
    /**
     * 关键字
     */
    var keyname: String? = null

    /**
     * 距离
     */
    var distance: String? = null

    /**
     * 经度
     */
    var longitude: String? = null

    /**
     * 纬度
     */
    var latitude: String? = null

    /**
     * 请求开始数
     */
    var begNum = 1

    /**
     * 请求条数
     */
    var fetchNum = 30

    /**
     * 网点类型
     */
    var branchType: String? = null
}
