/*
 * Models a three-level area tree: AreaBean holds ChildrenBeanX entries, which hold ChildrenBean
 * leaves, and all levels are Serializable.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class AreaBean(var code: String?,
                    var name: String?,
                    var children: List<ChildrenBeanX>?
): Serializable{
    data class ChildrenBeanX(
        var code: String?,
        var name: String?,
        var children: List<ChildrenBean>?
    ): Serializable{
        data class ChildrenBean(
            var code: String? = "510000",
            var name: String? = "四川",
            var province: String? = "四川"
        ): Serializable
    }
}
