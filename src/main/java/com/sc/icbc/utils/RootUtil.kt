package com.sc.icbc.utils

import android.os.Build
import java.io.File

/**
 * Root detection: a test-keys build or an su binary in one of the usual places.
 */
object RootUtil {

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk"
    )

    fun isRoot(): Boolean {
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        return SU_PATHS.any { File(it).exists() }
    }
}
