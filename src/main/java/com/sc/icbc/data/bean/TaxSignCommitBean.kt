package com.sc.icbc.data.bean

import java.io.Serializable

// 提交税银码签约校验-合作方信息brainTaxItem 单项结果
data class TaxSignCommitBean(
// 部门代码
val taxOrgCode: String?
) : Serializable
