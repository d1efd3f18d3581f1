/*
 * Holds industry statistics as a list of IndustryData rows, two lists of Date nodes, and total and
 * addUser strings. Date implements PickerViewItem so its entries can be shown directly in a
 * picker, labelled by nodeName.
 */
package com.sc.icbc.data.bean

import android.text.TextUtils
import unnamed.PickerViewItem

data class IndustryStatisticsBean(
    val list: List<IndustryData>?,
    val datelist: List<Date>?,
    val monthList: List<Date>?,
    val total: String?,
    val addUser: String?
)  {
    /**
     * Every field is nullable, and quarter and userProp are typed Any?, so readers must null-check
     * and type-check them before use.
     */
    data class IndustryData(
        val addCompany: String?,
        val addCompanyProp: String?,
        val addCompanyPropTxt: String?,
        val addOtherCompany: String?,
        val addUser: String?,
        val addUserProp: String?,
        val area: String?,
        //产业
        val industry: String?,
        val city: String?,
        val createTime: Long?,
        val heatFileId: Int?,
        val lastTime: Long?,
        val monthDate: String?,
        val otherCompany: String?,
        val otherCompanyTxt: String?,
        val quarter: Any?,
        val rowId: Int?,
        val totalCompany: String?,
        val totalCompanyProp: String?,
        val totalCompanyPropTxt: String?,
        val totalUser: String?,
        val totalUserProp: String?,
        val totalUserPropTxt: String?,
        val addUserPropTxt: String?,
        val userProp: Any?
    )

    data class Date(
        val monthDate: String,
        val nodeName: String,
        val quarterType: String
    ): PickerViewItem {
        /**
         * Shows nodeName as the picker label, and falls back to an empty string when nodeName is
         * empty.
         */
        override fun getPickerViewText(): String {
            return if (!TextUtils.isEmpty(nodeName)) nodeName
            else ""
        }
    }
}
