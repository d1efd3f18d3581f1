package com.sc.icbc.data.param

/**
 * All three fields are non-null; pass an empty string, never null.
 */
data class FeedBackParam(   //   意见反馈参数
        var content : String,   // 反馈内容
        var title : String,     // 反馈标题
        var email : String)     // 用户邮箱
