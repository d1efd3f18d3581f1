/*
 * Contract for checking whether an SSL socket is supported, reading its selected protocol and
 * configuring it for a host.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface TlsSpec {
    val isTlsEnabled: Boolean

    fun isSupported(socket: SSLSocket): Boolean

    fun selectProtocol(socket: SSLSocket): String?

    fun configureSocket(socket: SSLSocket, hostname: String, protocols: List<Protocol>)
}
