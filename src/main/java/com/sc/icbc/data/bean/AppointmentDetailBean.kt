/*
 * Groups six nullable strings for one appointment and implements Serializable, so its fields
 * serialize together.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class AppointmentDetailBean(
    val accname: String?,
    val accatrbt: String?,
    val applyNo: String?,
    val branchAddress: String?,
    val branchName: String?,
    val preApplTel: String?
):Serializable
