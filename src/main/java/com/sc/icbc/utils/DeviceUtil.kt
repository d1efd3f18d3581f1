/*
 * Builds an identifier from a random UUID followed by the current epoch milliseconds.
 */
package com.sc.icbc.utils

import java.util.Calendar
import java.util.UUID

object DeviceUtil {

    fun getUUID(): String {
        return UUID.randomUUID().toString() + Calendar.getInstance().timeInMillis
    }

}
