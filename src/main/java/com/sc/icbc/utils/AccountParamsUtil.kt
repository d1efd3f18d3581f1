/*
 * Builds an AccountH5Param holding only the fields named in a comma-separated request string and
 * fills them from the stored user info. It serializes the result to JSON with Gson and encrypts it
 * with AESUtil, using the caller's key and IV. A null request string returns null without reading
 * user info.
 */
package com.sc.icbc.utils

import com.sc.icbc.data.param.AccountH5Param
import com.google.gson.Gson

class AccountParamsUtil {
    companion object {
        fun covertParams(p:String?,secretKey:String?,iv:String?): String? {
            // Names are split on commas without trimming, so "realName, email" matches realName
            // but not " email".
            val paramStr = p?.split(",") ?: return null
            val result = AccountH5Param()
            val userInfo = UserUtil.fetchUserInfo()
            // Null when no user is stored; that null, like any type other than "manager", takes
            // the non-legal branches below.
            val isLegalUser = userInfo?.type?.equals("manager")
            val baseInfo = userInfo?.data?.base
            if (paramStr.contains("realName")) {
                result.realName = if (isLegalUser == true) {
                    baseInfo?.deptPerson_Info?.realName
                } else {
                    userInfo?.data?.real?.realName
                }
            }
            if (paramStr.contains("phoneNumber")) {
                result.phoneNumber = baseInfo?.employeeMobile
            }
            if (paramStr.contains("idNumber")) {
                result.idNumber = if (isLegalUser == true) {
                    baseInfo?.deptPerson_Info?.idNumber
                } else {
                    userInfo?.data?.real?.idNumber
                }
            }

            if (paramStr.contains("legalType")) {
                result.legalType = baseInfo?.deptType
            }

            if (paramStr.contains("providerName")) {
                result.providerName = baseInfo?.deptName
            }

            if (paramStr.contains("setupCode")) {
                result.setupCode = baseInfo?.socialCreditCode
            }

            if (paramStr.contains("email")) {
                // Unlike the other fields, this choice uses UserUtil.judgeLegalUser instead of
                // isLegalUser.
                result.email = if (UserUtil.judgeLegalUser()) baseInfo?.deptPerson_Info?.employeeMail else baseInfo?.employeeMail
            }

            if (paramStr.contains("accountType")) {
                result.accountType = userInfo?.type
            }

            // Fields not requested keep AccountH5Param's defaults and are serialized as such.
            val json = Gson().toJson(result)
            return AESUtil.encrypt(json,secretKey,iv)
        }
    }
}
