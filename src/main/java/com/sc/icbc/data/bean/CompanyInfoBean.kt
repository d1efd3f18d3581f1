/*
 * Models a company record response as nested Serializable data classes: a result code and message
 * wrap an optional body that holds company details plus member and investor lists. Every field and
 * every list element is nullable, so readers must null-check at each level.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class CompanyInfoBean(
    val resultBody: ResultBody?,
    val resultCode: String?,
    val resultMessage: String?
) : Serializable {
    /**
     * Only lerepName and legalCerNo are var, so just these two can be reassigned after
     * construction.
     */
    data class ResultBody(
        val address: String?,
        val approveDate: String?,
        val cptlTotal: Double?,
        val establishDate: String?,
        val etpsMemberSet: List<EtpsMemberSet?>?,
        val etpsName: String?,
        val etpsType: String?,
        val investorSet: List<InvestorSet?>?,
        val regNo: String?,
        val regOrgan: String?,
        val tradeEndDate: String?,
        val tradeStartDate: String?,
        val trdScope: String?,
        val uniScid: String?,
        var lerepName: String?,
        var legalCerNo: String?
    ): Serializable {
        /**
         * The nested classes also implement Serializable; otherwise serializing the outer bean
         * with non-empty lists would throw NotSerializableException.
         */
        data class EtpsMemberSet(
            val cetfId: String?,
            val cetfType: String?,
            val fjMobile: String?,
            val hdsh: String?,
            val legalSign: String?,
            val memberType: String?,
            val name: String?,
            val telephone: String?
        ) : Serializable

        data class InvestorSet(
            val cptl: String?,
            val entityType: String?,
            val invtCertNo: String?,
            val invtCertType: String?,
            val name: String?
        ) : Serializable
    }
}
