package unnamed

import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * The TLS pieces of the OkHttp client: a socket factory whose trust manager is PinnedTrustManager,
 * and OkHttp's own host name verifier. Plain http requests use neither.
 */
class SslHelper {
    companion object {

        fun getSslSocketFactory(): SSLSocketFactory {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(PinnedTrustManager()), SecureRandom())
            return sslContext.socketFactory
        }

        fun getHostnameVerifier(): HostnameVerifier = OkHostnameVerifier.INSTANCE
    }
}
