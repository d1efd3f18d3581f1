/*
 * Holds one row whose leiValue becomes its PickerViewData label.
 */
package com.sc.icbc.data.bean

import android.text.TextUtils
import unnamed.PickerViewData

/**
 * 主体信息
 */
data class LegalTypeBean(
    val rowid: String?,
    val leiKey: String?,
    val leiValue: String?,
    val type: String?
) : PickerViewData {
    override fun getPickerViewText(): String {
        // Null or empty leiValue gives an empty label, never null.
        return if (TextUtils.isEmpty(leiValue)) {
            ""
        } else {
            leiValue!!
        }
    }
}
