package com.sc.icbc.utils

import java.io.Closeable
import java.io.IOException

object IOUtil {

    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    @JvmStatic
    fun closeStream(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            EvtLog.w("IOUtil", e)
        }
    }
}
