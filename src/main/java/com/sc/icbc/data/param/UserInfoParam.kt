/*
 * Mutable holder for user account fields, where every property is nullable and starts null except
 * isLogin. It is a plain class, not a data class, so equals, hashCode and toString compare object
 * identity rather than field values.
 */
package com.sc.icbc.data.param

class UserInfoParam {
    /**
     * id
     */
    var id: String? = null
    var uuid: String? = null
    var shardKey: String? = null
    var idForStr: String? = null
    var nickName: String? = null
    var realName: String? = null
    var idNumber: String? = null
    var phoneNumber: String? = null
    var setupCode: String? = null
    var safeToken: String? = null
    /**
     * Non-nullable, so it always has a value; it reads false until something assigns it.
     */
    var isLogin:Boolean = false

    /**
     * TGT token
     */
    var tGTToken: String? = null
    var email: String? = null
    var providerName: String? = null

    /**
     * 创建时间
     */
    var createTime: String? = null

    /**
     * 更新时间
     */
    var updateTime: String? = null

    /**
     * 最后登录时间
     */
    var lastLoginTime: String? = null
    var accountLevel: String? = null
    var legalType: String? = null
    var userType: String? = null
    var accountType: String? = null
    var iconId: String? = null
    var iconUrl: String? = null
}
