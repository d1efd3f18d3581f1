/*
 * Holds a list of application records with a total count; every level is Serializable.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class FinancingApplyBean(val list: List<X>?, val totalNum: Int): Serializable {

    data class X(val bankId: String?, val applyId: String?, val bankName: String?, val status: String?): Serializable

}
