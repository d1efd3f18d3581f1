/*
 * Thin static wrappers over android.util.Log for debug, error and warning output, callable from
 * Java.
 */
package com.sc.icbc.utils

import android.util.Log

/**
 * Log output.
 */
object EvtLog {

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        // The throwable's message becomes the log text, followed by its stack trace.
        Log.e(tag, throwable.message, throwable)
    }

    @JvmStatic
    fun w(tag: String, throwable: Throwable) {
        Log.w(tag, throwable)
    }
}
