/*
 * Holds product summaries with a total count; the list itself may be null, so callers must check
 * it.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class FinancingProductBean(val list: List<X>?, val totalNum: Int): Serializable {

    data class X(val bankId: String?, val name: String?, val bankName: String?, val tel: String?, val id: String?, val url: String?): Serializable

}
