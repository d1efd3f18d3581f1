/*
 * Reads the app's own signing certificates through PackageManager, compares them with an expected
 * string, and reports whether a debugger is attached. verifySignature calls getSignature and does
 * an exact string comparison, so a failed lookup, which yields an empty string, matches only an
 * empty expected value.
 */
package com.sc.icbc.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Debug

class DebugUtil {

    companion object {

        @Suppress("DEPRECATION")
        @SuppressLint("PackageManagerGetSignatures")
        fun getSignature(context: Context): String {
            val pm = context.packageManager
            val stringBuilder = StringBuilder()
            try {
                val packageInfo =
                    pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signatures: Array<Signature> =
                    packageInfo.signingInfo.apkContentsSigners
                // Multiple signers are appended in array order with no separator, so the result
                // depends on that order.
                for (sig in signatures) {
                    stringBuilder.append(sig.toCharsString())
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // Returns an empty string when the package lookup throws NameNotFoundException.
            return stringBuilder.toString()
        }

        /**
         * 检查是否有调试器调试
         */
        fun isDebuggerConnected(): Boolean {
            return Debug.isDebuggerConnected()
        }

        /**
         * 检查是否和原始签名一致
         */
        fun verifySignature(context: Context, originalSign: String): Boolean {
            val currentSignature = getSignature(context)
            return originalSign == currentSignature
        }

    }
}
