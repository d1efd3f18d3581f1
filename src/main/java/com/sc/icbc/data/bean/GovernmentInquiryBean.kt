package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * Every property is a nullable String, so any field may be absent and callers must handle null. It
 * implements Serializable, so adding, removing or renaming a property changes its serialized form,
 * and data-class equality compares all fields.
 */
data class GovernmentInquiryBean(
    val remark: String?,
    val type: String?,
    val status: String?,//状态
    val authorityZone: String?,
    val effectiveDate: String?,//有效日期
    val productionAddress: String?,//生产地址
    val certificateDecisionDate: String?,//证书締结日期
    val organizationName: String?,//组织名称
    val certificateNumber: String?,//证书编号
    val openingDate: String?,//开业日期
    val address: String?,//地址
    val legalRepresentative: String?,//法人代表
    val licensedContent: String?,//许可内容
    val uniscid: String?,//社会信用代码
    val licenceCategory: String?,//许可类别
    val industryCategory: String?,//行业类别
    val region: String?,//区域
    val productName: String?,//产品名称
    val productType: String?,//产品类型
    val productInfo: String?,//产品信息
    val explain: String?,//说明
    val unitNumber: String?,//单位编码
    val approvalNumber: String?,//批准文号
    val applicantName: String?,//申请人姓名
    val businessName: String?,//商家（企业）名称
    val businessAddress: String?,//商家（企业）地址
    val businessMode: String?,//经营方式
    val businessItem: String?,//经营项目
    val licenceIssuingAuthority: String?,//证照颁证单位
    val effectiveDateStart: String?,//有效期限开始
    val effectiveDateEnd: String?//有效期限结束
) : Serializable
