/*
 * Holds one response as a nullable string code, a nullable message and a nullable result of any
 * type T, and keeps the named code strings in a companion object.
 */
package com.sc.icbc.common

class ActionResult<T> {

    var code: String? = null

    var msg: String? = null

    var result: T? = null

    /**
     * Wraps code and msg in single quotes; a null field prints as the text null because string
     * concatenation accepts null.
     */
    override fun toString(): String {
        return "ActionResult{" +
                "code='" + code + '\''.toString() +
                ", msg='" + msg + '\''.toString() +
                ", result=" + result +
                '}'.toString()
    }

    /**
     * The codes mix numeric text with ERR-prefixed text, so they match code only by string
     * equality.
     */
    companion object {
        val RESULT_CODE_SUCCESS = "200"
        val RESULT_CODE_NET_ERROR = "111"
        val RESULT_CODE_NO_AUTH = "401" //没有权限
        val RESULT_CODE_TOKEN_INVALID = "5001"//token过期
        val RESULT_CODE_EXCEPTION_LOGIN = "2001"//异常登录
        val RESULT_CODE_USER_NOT_EXIT = "2000"//用户不存在
        val RESULT_CODE_NO_FOUND = "404"
        val RESULT_CODE_TAX_STATUS_QUERY = "6001"//状态正在查询中，请稍后重试
        val RESULT_CODE_GRAY_ERROR = "ERR5005"
        val RESULT_CODE_GRAY_MATCH = "ERR5006"
        val RESULT_CODE_SERVICE_ERROR = "550"
        val RESULT_CODE_SERVICE_ERROR_500 = "500"
        val RESULT_CODE_SERVICE_ERROR_9000 = "9000"
    }
}
