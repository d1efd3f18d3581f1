package com.sc.icbc.data.bean

//担保方式
data class GuaranteeMethodBean(
    var name:String, // 担保方式名称
    var checked:Boolean // 是否选中
)
