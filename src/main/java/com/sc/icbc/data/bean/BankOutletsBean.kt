/*
 * Holds bank outlets as a nullable list of X entries plus a totalNum count; both classes are
 * Serializable, so the whole result can be passed as one object.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * 网点列表
 */
data class BankOutletsBean(
    val list: List<X>?,
    val totalNum: Int
) : Serializable {

    /**
     * Every field is nullable; only checked is var, so it can be toggled on an existing instance.
     */
    data class X(
        val address: String?,
        val bankType: String?,
        val distance: String?,
        val latitude: String?,
        val longitude: String?,
        val name: String?,
        val netTerminal: String?,
        val networkFormat: String?,
        val phone: String?,
        val regionId: String?,
        val status: String?,
        val branchSubjection: String?,
        val serverUrl: String?,
        var checked: Boolean?
    ) : Serializable
}
