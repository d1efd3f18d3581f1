package com.sc.icbc.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding with the key and IV given as UTF-8 texts; the cipher text is returned as
 * Base64 on one line. Without a key or an IV there is nothing to encrypt with, and null is returned.
 */
object AESUtil {

    fun encrypt(content: String, secretKey: String?, iv: String?): String? {
        if (secretKey == null || iv == null) return null
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        )
        return Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
