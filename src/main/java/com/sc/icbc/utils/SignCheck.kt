/*
 * Hashes each signing certificate of this app with SHA-256 and formats the hash as uppercase
 * colon-separated hex. It compares this with realCer, ignoring case and realCer's surrounding
 * spaces, and one matching certificate is enough to pass.
 */
package com.sc.icbc.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest
import java.util.Locale

/**
 * Checks the signing certificate of the installed package against a fixed SHA-256 fingerprint
 * (colon-separated hex pairs). A package without a signature, or with any other, does not pass.
 */
class SignCheck(private val context: Context, private val realCer: String) {

    fun check(): Boolean {
        val signatures = getSignatures() ?: return false
        for (signature in signatures) {
            if (fingerprint(signature).equals(realCer.trim(), ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    @Suppress("DEPRECATION")
    private fun getSignatures(): Array<Signature>? {
        return try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = info.signingInfo ?: return null
                // With several signers, the current signers are checked. With one, its whole
                // signing history is checked, so a fingerprint of an earlier certificate in a
                // rotation still matches.
                if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners
                else signingInfo.signingCertificateHistory
            } else {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package is not found, this gives null and check returns false.
            null
        }
    }

    private fun fingerprint(signature: Signature): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
        // Example: bytes 0x0A and 0xFF give "0A:FF". A SHA-256 digest of 32 bytes gives 32 pairs
        // in 95 characters.
        return digest.joinToString(":") { String.format(Locale.US, "%02X", it) }
    }
}
