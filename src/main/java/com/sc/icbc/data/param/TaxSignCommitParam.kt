package com.sc.icbc.data.param

import java.io.Serializable

/**
 * Every field defaults to null, so an empty instance can be built and filled step by step.
 * Serializable keeps the whole object storable or passable as one.
 */
data  class TaxSignCommitParam(
    var taxOrgCode:String?=null,//	税务机关代码	string		M
    var taxOrgName:String?=null,//	税务机关名称	string		M
    var taxPayName:String?=null,//	纳税人名称	string		M
    var taxPayCode:String?=null,//	纳税⼈识识别号	string		M
    var creditCode:String?=null,//	统⼀社会信⽤代码/纳税⼈识别号	string		M
    var handOrgName:String?=null,// 代办机构名称  M
    var payAcct:String?=null,//  入账账号 M
    var failureDate:String?=null,//授权有效截⽌日期	string		M
    var indentity:String?=null,//	办理人身份证号	string		M
    var agreement:String?=null,//	协议合同	base64		M
):Serializable
