/*
 * Builds an HTTP Basic Authorization header value from "username:password", encoded in the given
 * charset and then Base64-encoded.
 */
package unnamed

import java.nio.charset.Charset

import okio.ByteString.Companion.encode

object BasicAuthHeader{

    @JvmStatic
    fun basicAuthorization(username: String, password: String, charset: Charset): String {
        val bs = "$username:$password".encode(charset)
            .base64()
        return "Basic $bs"
    }
}
