package com.sc.icbc.data.bean

// 获取企业签约信息-[合作方]成功接口的结果体
data class TaxStatusBean(
    // 是否拥有有效的签约记录 true 有，false无
    val valid: Boolean?
)
