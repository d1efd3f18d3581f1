/*
 * Serializable name and content pair; same is nullable and defaults to false.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

class BusinessLicenseData(
    var name: String?,
    var content: String?,
    var same: Boolean? = false
) : Serializable
