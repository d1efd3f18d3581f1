/*
 * Holds one response of business heat figures: overall added and total capital and users, two
 * lists of selectable periods, and a list of records that each nest company rows with the same
 * figures. Period entries feed a picker through PickerItem, showing their node name as the option
 * text. Every field is nullable except two on the innermost row, so readers must handle missing
 * values.
 */
package com.sc.icbc.data.bean

import com.sc.icbc.utils.StringUtil
import unnamed.PickerItem

data class BusinessHeatBean(
        val addCapital: String?,
        val addUser: String?,
        val datelist: List<Date>?,
        val monthList:List<Date>?,
        val list: List<CompanyList>?,
        val totalCapital: String?,
        val totalUser: String?
) {
    /**
     * A selectable period; datelist and monthList both hold this type.
     */
    data class Date(
            val monthDate: String?,
            val nodeName: String?,
            val quarterType: String?
    ):PickerItem{
        /**
         * Passes nodeName through StringUtil.notEmpty, so the picker gets a non-null String even
         * when nodeName is null.
         */
        override fun getPickerViewText(): String {
            return StringUtil.notEmpty(nodeName)
        }
    }

    /**
     * One aggregated record. Its companyList nests Company rows, and quarter is untyped (Any?), so
     * callers must check its shape themselves.
     */
    data class CompanyList(
            val addRegistCapital: String?,
            val addRegistCapitalProp: String?,
            val addRegistCapitalPropTxt: String?,
            val addUser: String?,
            val addUserProp: String?,
            val addUserPropTxt: String?,
            val capitalProp: String?,
            val capitalPropTxt: String?,
            val city: String?,
            val companyList: List<Company>?,
            val createTime: Long?,
            val heatFileId: Int?,
            val lastTime: Long?,
            val monthDate: String?,
            val quarter: Any?,
            val registCapital: String?,
            val rowId: Int?,
            val totalUser: String?,
            val totalUserProp: String?,
            val totalUserPropTxt: String?,
            val type: String?
    ) {
        /**
         * Repeats its parent's fields, but companyList is Any? here, so the nesting stops at this
         * level.
         */
        data class Company(
                val addRegistCapital: String?,
                val addRegistCapitalProp: String?,
                val addRegistCapitalPropTxt: String?,
                val addUser: String?,
                val addUserProp: String?,
                val addUserPropTxt: String?,
                val capitalProp: String?,
                val capitalPropTxt: String?,
                val city: String?,
                val companyList: Any?,
                val createTime: Long?,
                val heatFileId: Int?,
                val lastTime: Long?,
                val monthDate: String?,
                val quarter: Any?,
                val registCapital: String?,
                val rowId: Int?,
                val totalUser: String?,
                val totalUserProp: String?,
                val totalUserPropTxt: String,
                val type: String
        )
    }
}
