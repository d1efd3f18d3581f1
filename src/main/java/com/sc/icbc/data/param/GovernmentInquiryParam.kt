package com.sc.icbc.data.param

/**
 * 政务查询参数
 *
 */
data class GovernmentInquiryParam(
        var name: String?, //企业名称
        var type: String? = null, //类型
        var date: String?, // 查询日期
        var govInquiryType: String? = null, //政务查询的类型
        var objectType: String? = null, //查询主体类型
        var begNum: Int = 1, //开始记录数
        var fetchNum: Int = 10  //请求记录数
)
