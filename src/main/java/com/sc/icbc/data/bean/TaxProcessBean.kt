package com.sc.icbc.data.bean

import java.io.Serializable

// 获取企业签约信息-[合作方]成功接口的列表项结果体
data class TaxProcessBean(
    // 工商局或者税务局
    val taxOrgCode: String?,
    // 认定机关
    val indentity: String?,
    // 工商局或者税务局名称
    val taxOrgName: String?,
    // 企业名称
    val taxPayName: String?,
    // 企业识别码
    val taxPayCode: String?,
    // 经办机构名称
    val handOrgName: String?,
    // 交易账号
    val payAcct: String?,
    // 取得认定日期
    val takeDate: String?,
    // 失效日期
    val failureDate: String?,
    // 缴税方式编码
    val payBankNo: String?,
    // 签约状态 “S”：	签约成功；“N”：	签约失败
    val status: String?,
    // 失败原因
    val failReason: String?,
    // 申请时间
    val applyTime: String?,
    // 统一社会信用代码
    val creditCode: String?,
    //合作方协议
    val agreement : String?,
    //相对方协议
    val protocolNo : String?
) : Serializable
