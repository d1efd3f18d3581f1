/*
 * Holds a user's login result and profile as a tree of nullable data classes. The outer bean
 * carries status, message, several tokens and login credentials. Data groups authority entries
 * with base account and profile fields and with real identity fields, and Base links to two person
 * records of the same shape. Every class implements Serializable, so the whole tree can be written
 * with Java serialization; none has behaviour beyond the generated data-class members.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * Every constructor parameter has a null default, so a no-argument call builds an empty bean. The
 * generated equals, hashCode and copy cover all ten properties, and copy is shallow: the copy
 * shares the same Data instance.
 */
data class UserInfoBean(
    var data: Data? = null,
    var jwtToken: String? = null,
    var message: String? = null,
    var status: String? = null,
    var token: String? = null,
    var TGTToken: String? = null,
    var TGTTokenUuid: String? = null,
    var type: String? = null,
    var appLoginID: String? = null,
    var appLoginPass: String? = null
) : Serializable {
    /**
     * Unlike the outer bean, Data and its nested classes have no defaults, so every field must be
     * passed when they are built directly. Java serialization also writes each authority element,
     * so each must itself be Serializable or writing throws NotSerializableException.
     */
    data class Data(
        val authority: List<Any>?,
        val base: Base?,
        val real: Real?
    ) : Serializable {
        /**
         * faceLevel and authenLevel are var, so they can change on an existing instance, which
         * also changes equals and hashCode for every enclosing data class.
         */
        data class Base(
            val username: String?,
            val displayName: String?,
            val nodeStatus: String?,
            val userPassword: String?,
            val employeeMobile: String?,
            val employeeMail: String?,
            val contactAddress: String?,
            val uuid: String?,
            val authLevel: String?,
            val socialSecurityNumber: String?,
            val housingFundNumber: String?,
            val bankCardNumber: String?,
            val driverLicenseNumber: String?,
            val passportNumber: String?,
            val hkMCodeNumber: String?,
            val taiwanCodeNumber: String?,
            val alipayNumber: String?,
            val telecomLevel: String?,
            val bankLevel: String?,
            val socialLevel: String?,
            val housingFundLevel: String?,
            val driverLevel: String?,
            val passportLevel: String?,
            val hkMLevel: String?,
            val taiwanLevel: String?,
            val alipayLevel: String?,
            val alipayAvatar: String?,
            val weChartAvatar: String?,
            var faceLevel: String?,
            val localLevel: String?,
            val publicSecurityLevel: String?,
            val modifyPassword: Boolean?,
            val socialCreditCode: String?,
            val deptCode: String?,
            val deptName: String?,
            val deptType: String?,
            val deptPerson: String?,
            val deptPersonCode: String?,
            val deptPersonCodeType: String?,
            val registerAddr: String?,
            val registerDate: String?,
            val organizationStatus: String?,
            var authenLevel: String?,
            val level: String?,
            val defaultCompany: String?,
            val companyPhoto: String?,
            val headPhoto: String?,
            val deptPerson_Info: CommonPersonInfo?,
            val currentPerson_Info: CommonPersonInfo?,
            val alipayCode: String?
        ) : Serializable {
            // telecomLevel is an Int here, while Base declares it as a String, so values can't
            // pass between the two without conversion.
            data class CommonPersonInfo(
                val employeeMobile: String?,
                val employeeMail: String?,
                val contactAddress: String?,
                val uuid: String?,
                val authLevel: String?,
                val socialSecurityNumber: String?,
                val housingFundNumber: String?,
                val bankCardNumber: String?,
                val driverLicenseNumber: String?,
                val passportNumber: String?,
                val telecomLevel: Int?,
                val bankLevel: String?,
                val socialLevel: String?,
                val housingFundLevel: String?,
                val driverLevel: String?,
                val passportLevel: String?,
                val faceLevel: String?,
                val publicSecurityLevel: String?,
                val realName: String?,
                val idNumber: String?
            ) : Serializable
        }

        data class Real(
            val realName: String?,
            val idNumber: String?,
            val sex: String?,
            val nationality: String?,
            val birth: String?,
            val address: String?,
            val documentType: String?,
            val certNo: String?
        ) : Serializable
    }

    companion object {
        /**
         * As a const in the companion object, this becomes a private static final field of
         * UserInfoBean, which Java serialization reads. Keeping it fixed lets previously written
         * streams load after compatible edits; changing it makes them fail with
         * InvalidClassException. The nested classes declare none, so each gets a value computed
         * from its shape that shifts when its fields change.
         */
        private const val serialVersionUID: Long = -8065994291367244434L
    }
}
