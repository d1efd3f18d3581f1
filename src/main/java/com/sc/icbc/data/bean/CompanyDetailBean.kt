/*
 * Holds one company record as nullable text fields with optional lists of InvListBean and
 * PersonListBean; every nested class is Serializable, so the whole record, lists included, can be
 * serialized.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class CompanyDetailBean(
    val entname: String?,
    val enttype: String?,
    val dom: String?,
    val uniscid: String?,
    val name: String?,
    val estdate: String?,
    val opscope: String?,
    val opfrom: String?,
    val opto: String?,
    val regorg: String?,
    val apprdate: String?,
    val regcap: String?,
    val invList: List<InvListBean>?,
    val personList: List<PersonListBean>?
) : Serializable {
    /**
     * Here name, color, percentage, angle and desc are var, so they can be set after construction;
     * color, percentage and angle start at zero.
     */
    data class InvListBean(
        var name: String?,
        val invType: String? = null,
        val subconam: String?,
        var color: Int = 0,
        var percentage: Double = 0.0,
        var angle: Double = 0.0,
        var desc: String? = null,
        val invTypeName: String? = null
    ) : Serializable

    data class PersonListBean(
        val name: String?,
        val position: String?
    ) : Serializable


}
