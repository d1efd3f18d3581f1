package com.sc.icbc.data.bean

/**
 * All fields start null, so enforceState and state may be absent as well as 0 or 1.
 */
class UpdateBean {
    //应用id
    var appId: String? = null

    //应用名称
    var appName: String? = null

    //商店
    var appStore: String? = null

    //地址
    var appUrl: String? = null

    //描述内容
    var description: String? = null

    //强制更新标志 0：非强制更新，1：强制更新
    var enforceState: Int? = null

    //限制标记 0:可用 1:禁用
    var state: Int? = null

    //版本 例如：1.3.5
    var version: String? = null
}
