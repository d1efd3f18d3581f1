/*
 * Holds bank entries with a total count; each entry's mutable checked flag starts false unless
 * given.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class FinancingBankBean(val list: List<X>?, val totalNum: Int): Serializable {

    data class X(val bankId: String?, val bankName: String?, val logoUrl: String?, val status: String?, var checked: Boolean = false): Serializable

}
