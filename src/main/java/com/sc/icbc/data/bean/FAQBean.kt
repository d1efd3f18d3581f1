/*
 * FAQBean is itself a Serializable ArrayList of question-and-answer items, which are Serializable
 * too.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

class FAQBean : ArrayList<FAQBean.FAQBeansItem>(), Serializable {
    data class FAQBeansItem(
        val answer: String?,
        val channel: String?,
        val phone: String?,
        val question: String?
    ) : Serializable
}
