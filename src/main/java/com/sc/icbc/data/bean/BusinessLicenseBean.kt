/*
 * Wraps a nullable list of Whitelists, whose fields are all nullable and mutable.
 */
package com.sc.icbc.data.bean

/**
 * 营业执照相关字段
 */
data class BusinessLicenseBean(
    val whitelists: List<Whitelists>?
) {

    data class Whitelists(
        var funcId: String?,
        var funcName: String?,
        var plateId: String?
    )
}
