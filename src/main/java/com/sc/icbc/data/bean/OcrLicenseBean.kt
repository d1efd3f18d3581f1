package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * OCR数据
 */
data class OcrLicenseBean(
    val business_scope: String?,
    val address: String?,
    val issue_date: String?,
    val business_term: String?,
    val registration_number: String?,
    val legal_representative: String?,
    val name: String?,
    val registered_capital: String?,
    val type: String?,
    val found_date: String?,
) : Serializable
