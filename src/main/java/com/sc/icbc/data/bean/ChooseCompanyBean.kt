/*
 * Holds a page of company records as a nullable list plus a total count, and lets each record act
 * as a PickerViewItem labelled by its entname field.
 */
package com.sc.icbc.data.bean

import com.sc.icbc.utils.StringUtil
import java.io.Serializable
import unnamed.PickerViewItem

data class ChooseCompanyBean(
    val list: List<X>?,
    val totalNum: Int
) : Serializable{
    /**
     * Every field is nullable and defaults to null, so any subset can be set; pageSort, lerepName
     * and legalCerNo are var and can change after construction.
     */
    data class X(
        val appId: String? = null,
        val apprdate: String? = null,
        val createTime: Any? = null,
        val dom: String? = null,
        val entname: String? = null,
        val enttype: String? = null,
        val estdate: String? = null,
        val etpStatus: Any? = null,
        val etpsid: String? = null,
        val lastTime: Any? = null,
        val opfrom: String? = null,
        val opscope: String? = null,
        val opto: Any? = null,
        var pageSort: String? = null,
        val regcap: Any? = null,
        val regorg: String? = null,
        val rhhh: Any? = null,
        val rowid: Any? = null,
        val state: Any? = null,
        val uniscid: String? = null,
        var lerepName: String? = null,
        var legalCerNo: String? = null
    ):Serializable,PickerViewItem {
        override
        /**
         * Gives the picker text as entname passed through StringUtil.notEmpty.
         */
        fun getPickerViewText(): String {
            return StringUtil.notEmpty(entname);
        }
    }
}
