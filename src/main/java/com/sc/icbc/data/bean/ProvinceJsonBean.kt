/*
 * Holds a coded, named entry with nested coded child entries that also carry a parent code, and
 * gives its name as picker text.
 */
package com.sc.icbc.data.bean

import unnamed.PickerViewItem

class ProvinceJsonBean : PickerViewItem {

    var code: String? = null
    var name: String? = null
    var citys: List<CityBean>? = null

    class CityBean {

        var code: String? = null
        var parentsCode: String? = null
        var name: String? = null
    }

    override fun getPickerViewText(): String {
        // A null name becomes an empty label rather than null.
        return name ?: ""
    }
}
