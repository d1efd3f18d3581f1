/*
 * Keeps the login state in SPUtil as a boolean flag plus a UserInfoBean stored under its class
 * simple name. Every query rereads that stored profile. loggedIn needs both the flag and the
 * profile's data, verification reads a level chosen by the profile type, and the legal-person
 * check reads only the type. clearCache removes the tokens, flag, cached beans and SCCA SDK login
 * so that all queries fall back to false.
 */
package com.sc.icbc.utils

import cn.com.torromex.sccaauthsdk.utils.SccaAuthSdkUtils

import com.sc.icbc.base.GbcpApplication
import com.sc.icbc.data.bean.FinancingApplyBean
import com.sc.icbc.data.bean.UserInfoBean
import com.sc.icbc.data.param.TrackParam

object UserUtil {
    fun loggedIn(): Boolean {
        return if (SPUtil.getBooleanValueByKey("login_status_tag")) {
            // fetchUserInfo substitutes an empty bean when nothing is stored, so the outcome rests
            // on data being non-null.
            fetchUserInfo()?.data != null
        } else
            false
    }

    fun setLoginStatus(isLogin: Boolean) {
        SPUtil.saveValue("login_status_tag", isLogin)
    }

    fun alreadyVerified(): Boolean {
        var faceLevel: String? = ""
        val userInfo = fetchUserInfo()
        if (userInfo != null && userInfo.data != null) {
            // "manager" profiles use authenLevel and all others use faceLevel. Only "1" counts as
            // verified, and a missing profile leaves "" and gives false.
            if (userInfo.type == "manager") {
                faceLevel = userInfo.data?.base?.authenLevel
            } else {
                faceLevel = userInfo.data?.base?.faceLevel
            }
        }
        return faceLevel == "1"
    }

    fun judgeLegalUser(): Boolean {
        var  alreadyCertification = false
        // 判断是否是法人
        val userInfo = fetchUserInfo()
        if (userInfo != null) {
            // Only the exact type "manager" returns true.
            if ("manager" == userInfo.type) {
                  alreadyCertification = true
            }
        }
        return alreadyCertification
    }

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(): UserInfoBean? {
        // The key "UserInfoBean" matches saveUserInfo and clearCache. When nothing is stored, a
        // fresh UserInfoBean is returned instead of null.
        return SPUtil.getObject(UserInfoBean::class.java.simpleName, UserInfoBean::class.java) ?: UserInfoBean()
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(info: UserInfoBean?) {
        // A null info leaves the stored profile untouched.
        info?.let {
            SPUtil.saveObject(UserInfoBean::class.java.simpleName, it)
        }
    }

    /**
     * 退出清除用户信息
     */
    fun clearCache() {
        // 清除SP
        SPUtil.removeValue("key_safeToken")
        SPUtil.removeValue("key_uuid")
        SPUtil.removeValue("X-Tag-Gray")
        // Clearing the flag on its own already makes loggedIn return false.
        setLoginStatus(false)

        // 清除Data
        arrayOf(
            UserInfoBean::class.java.simpleName,               // 用户信息
            FinancingApplyBean::class.java.simpleName,         // 融资信息
            TrackParam::class.java.simpleName,                 // 缓存收集参数
            "GLOBAL_FLAG_FILE_NAME"
        ).forEach {
            // The keys are the simple class names used when saving, plus the literal
            // "GLOBAL_FLAG_FILE_NAME".
            SPUtil.clearObject(it)
        }

        // 清除SCCA SDK登录缓存
        SccaAuthSdkUtils.clearLoginInfo(GbcpApplication.appContext)
    }

}
