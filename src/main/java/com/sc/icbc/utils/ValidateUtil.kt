/*
 * Validates form input: phone numbers, passwords, ID cards, names, nicknames, codes, email
 * addresses, Chinese text and amounts. The context-taking checks run emptiness, then length, then
 * a regex, and stop at the first failure with a short Toast and false. That Toast is gated by
 * showToast where the parameter exists. The other checks are pure predicates that show no Toast.
 * Most regexes are anchored with ^ and $, so find() behaves like a whole-string match. The
 * patterns are recompiled on every call.
 */
package com.sc.icbc.utils

import android.content.Context
import android.text.TextUtils

import java.util.regex.Pattern

object ValidateUtil {

    /**
     * 验证手机号
     * @return true  是正确手机号
     */
    fun validateMobileNo(context: Context, showToast: Boolean, mobileNo: String): Boolean {

        if (TextUtils.isEmpty(mobileNo)) {
            if(showToast) ToastUtil.showToastShort(context, "请输入手机号码")
            return false
        }

        // Exactly 11 digits starting with 1: "12345678901" passes and "1234567890" fails.
        val pattern = Pattern
            .compile("^[1]{1}[0-9]{10}$")
        val matcher = pattern.matcher(mobileNo)
        if (!matcher.find()) {
            if(showToast) ToastUtil.showToastShort(context, "请输入有效的手机号码")
            return false
        }

        return true
    }


    /**
     * 验证手机号
     *
     * @param mobileNo 手机号
     * @return true 是手机号 false 不是手机号
     */
    fun validateMobileNo(mobileNo: String): Boolean {

        // Stricter than the overload above, since the second digit must be 2–9. "11234567890"
        // fails here but passes the context overload.
        val pattern = Pattern
            .compile("^[1]{1}[2-9]{1}[0-9]{9}$")
        val matcher = pattern.matcher(mobileNo)
        return matcher.find()
    }

    /**
     * 验证密码
     */
    fun validatePassword(context: Context, password: String): Boolean {

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort(context, "请输入您的密码")
            return false
        }

        // The short case gets its own message. A valid-character password longer than 20 falls
        // through to the character message below.
        if (password.length < 6) {
            ToastUtil.showToastShort(context, "密码最少为6个字符")
            return false
        }

        // 6-20个英文字符或数字或!@#$%^&*()
        val pattern = Pattern.compile("^[a-zA-Z0-9!@#$%^&*()]{6,20}$")
        val matcher = pattern.matcher(password)
        if (!matcher.find()) {
            ToastUtil.showToastShort(context, "密码只能包括字母、数字和特殊字符")
            return false
        }

        return true
    }

    /**
     * 验证身份证号码
     * 15位,或是18位,或是以X结尾
     */
    fun validateIDCard(context: Context, cardNo: String): Boolean {
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showToastShort(context, "请输入你的身份证号码")
            return false
        }

        // 15位,或是18位,或是以X结尾
        val pattern = Pattern.compile("^(\\d{15}\$|^\\d{18}\$|^\\d{17}(\\d|X|x))$")

        val matcher = pattern.matcher(cardNo)
        if (!matcher.find()) {
            ToastUtil.showToastShort(context, "请输入有效的身份证号码")
            return false
        }

        return true
    }

    /**
     * 验证姓名
     */
    fun validateIdentityName(context: Context, name: String): Boolean {
        // Only the exact empty string reaches this message. Whitespace goes on to the regex, which
        // rejects it.
        if (name == "") {
            ToastUtil.showToastShort(context, "姓名不能为空")
            return false
        }
        // One or more runs of Chinese characters, optionally joined by a single ．, . or ·
        // separator. "张三" and "阿卜杜·买买提" pass, while "张", a single character, and "张 三" fail.
        val pattern = Pattern.compile("^([\\u4e00-\\u9fa5]+[．.·]{0,1}[\\u4e00-\\u9fa5]+)+$")
        val matcher = pattern.matcher(name)
        if (!matcher.find()) {
            ToastUtil.showToastShort(context, "请输入有效姓名")
            return false
        }
        return true
    }

    /**
     * 验证手机号
     */
    fun validateMobile(context: Context, mobileNo: String): Boolean {

        if (TextUtils.isEmpty(mobileNo)) {
            ToastUtil.showToastShort(context, "请输入手机号码")
            return false
        }

        // Same shape as the first validateMobileNo, but it always shows the Toast and uses its own
        // wording.
        val pattern = Pattern.compile("^[1][0-9]{10}$")

        val matcher = pattern.matcher(mobileNo)
        if (!matcher.find()) {
            ToastUtil.showToastShort(context, "请输入正确的手机号")
            return false
        }

        return true
    }

    /**
     * 验证昵称
     */
    fun validateNickname(context: Context, nickName: String): Boolean {

        // Any length from 13 up gets the character-set message from the regex below. Unlike most
        // checks here, matches() is used.
        if (nickName.length < 2) {
            ToastUtil.showToastShort(context, "昵称最少为2个字符")
            return false
        }

        val pattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5_]{2,12}$")
        val matcher = pattern.matcher(nickName)
        if (!matcher.matches()) {
            ToastUtil.showToastShort(context, "用户名只能包括中文字、英文字母、数字和下划线")
            return false
        }

        return true
    }

    // 验证支付密码
    fun validatePayPassword(context: Context, showToast: Boolean, password: String): Boolean {

        if (TextUtils.isEmpty(password)) {
            if(showToast) ToastUtil.showToastShort(context, "请输入支付密码")
            return false
        }

        // The two length checks give specific messages, so the regex that follows can fail only on
        // disallowed characters.
        if (password.length < 8) {
            if(showToast) ToastUtil.showToastShort(context, "支付密码至少8位")
            return false
        }

        if (password.length > 20) {
            if(showToast) ToastUtil.showToastShort(context, "支付密码最多20位")
            return false
        }

        val pattern = Pattern.compile("^[0-9a-zA-Z!@#$%^&*()]{8,20}$")
        val matcher = pattern.matcher(password)
        if (!matcher.find()) {
            if(showToast) ToastUtil.showToastShort(context, "密码只支持字母、数字和特殊字符（仅限!@#$%^&*()）")
            return false
        }

        return true
    }

    // 验证旧支付密码
    fun validateOldPayPassword(context: Context, showToast: Boolean, password: String): Boolean {

        // Only checks that the password is non-empty.
        if (TextUtils.isEmpty(password)) {
            if(showToast) ToastUtil.showToastShort(context, "请输入旧的支付密码")
            return false
        }

        return true
    }

    // 验证确认密码
    fun validateConfirmPassword(
        context: Context,
        showToast: Boolean,
        password: String,
        password2: String
    ): Boolean {

        // Checks the first password for emptiness, then the second, then equality. The format is
        // not checked.
        if (TextUtils.isEmpty(password)) {
            if(showToast) ToastUtil.showToastShort(context, "请输入密码")
            return false
        }

        if (TextUtils.isEmpty(password2)) {
            if (showToast) ToastUtil.showToastShort(context, "请输入确认密码")
            return false
        }

        if (!(password == password2)) {
            if(showToast) ToastUtil.showToastShort(context, "密码和确认密码不一致")
            return false
        }

        return true
    }

    // 验证密码(showToast: 是否弹出提示)
    fun validatePassword(context: Context, showToast: Boolean, password: String): Boolean {
        if (TextUtils.isEmpty(password)) {
            if(showToast) ToastUtil.showToastShort(context, "请输入密码")
            return false
        }
        // Over 20 characters is not caught here, so it falls through to the character message.
        if (password.length < 6) {
            if(showToast) ToastUtil.showToastShort(context, "密码至少6位")
            return false
        }
        val pattern = Pattern.compile("^[0-9a-zA-Z!@#$%^&*()]{6,20}$")
        val matcher = pattern.matcher(password)
        if (!matcher.find()) {
            if(showToast) ToastUtil.showToastShort(context, "仅限字母、数字和特殊字符仅限!@#\$%^&*()")
            return false
        }
        return true
    }

    // 验证验证码
    fun validateVerifyNum(context: Context, verifyNum: String): Boolean {

        if (TextUtils.isEmpty(verifyNum)) {
            ToastUtil.showToastShort(context, "请输入验证码")
            return false
        }

        // Only the minimum length is enforced. "abcdef" passes, and there is no upper limit or
        // digit check.
        if (verifyNum.length < 6) {
            ToastUtil.showToastShort(context, "验证码最少为6个数字")
            return false
        }

        return true
    }

    /**
     * 验证邮箱
     * 邮箱正则表达式如下"^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$"
     * 1)第一部分[a-zA-Z0-9_-]+@：表示可以由数字、字母、下划线、短线组成，后面是一个@符号
     * 2)中间部分：[a-zA-Z0-9_-]+：这部分表示域名，由数字、字符等组成
     * 3)最后部分：(\\.[a-zA-Z0-9_-]+)+$ 表示最后部分是点加上非空字符的组合
     */
    fun checkEmail(email: String): Boolean {
        val regex = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    //检测是否有中文
    fun isContainChinese(str: String): Boolean {
        // True if any single character falls in the range. For example, "abc中" gives true.
        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val matcher = pattern.matcher(str)
        return matcher.find()
    }
    //验证是否为金额
    fun isMoney(value:String):Boolean{
        // Digits, then optionally a dot and up to two digits, e.g. "12.50" or "12.".
        val pattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$")
        // The empty string, "-1" and "1,000" all fail, while "12." passes.
        val matcher = pattern.matcher(value)
        return matcher.find()
    }
}
