/*
 * Casts any value to the caller's expected type, unchecked at compile time.
 */
package com.sc.icbc.utils

class UncheckedUtil {
    
    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> cast(data: Any?): T {
            return data as T
        }
    }
}
