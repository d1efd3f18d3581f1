/*
 * Mutable holder for account-opening details: contact email and phone, identity number, real name,
 * legal type, account type and provider name, all nullable strings starting null.
 */
package com.sc.icbc.data.param

class AccountH5Param {
    /**
     * 开户号
     */
    var setupCode: String? = null

    /**
     * 邮箱
     */
    var email: String? = null

    /**
     * 银行预留手机号
     */
    var phoneNumber: String? = null

    /**
     * 证件号码
     */
    var idNumber: String? = null

    /**
     * 真实姓名
     */
    var realName: String? = null

    /**
     * （对公）法人类型
     */
    var legalType: String? = null

    /**
     * 账户类型
     */
    var accountType: String? = null

    var providerName: String? = null
}
