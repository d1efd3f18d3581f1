package com.sc.icbc.data.param

import com.sc.icbc.utils.SPUtil

/**
 * 埋点请求参数
 */
data class TrackParam(val buriedName:String,val buriedType:String,val buriedPageType:String?,val uuid:String? = SPUtil.getStringValueByKey("key_uuid"))
