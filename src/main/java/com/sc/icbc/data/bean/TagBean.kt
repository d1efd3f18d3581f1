package com.sc.icbc.data.bean

//标签
data class TagBean(
    var name:String,
    var isChecked:Boolean = false
)
