/*
 * Holds three nullable strings as an immutable, Serializable data class.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class SubmitApplyBean(val msgId: String?, val accno: String?, val applno: String?) : Serializable
