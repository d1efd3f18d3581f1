/*
 * Handles TLS setup for sockets by passing protocol selection and socket configuration to a single
 * TlsSpec. The factory creates that TlsSpec on first use with a supported socket, and it is reused
 * afterwards.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * A [TlsSpec] that forwards calls to one created lazily by [SocketAdapterFactory] for sockets
 * the factory supports.
 */
class SocketAdapterDelegate(
    private val socketAdapterFactory: SocketAdapterFactory
) : TlsSpec {
    /**
     * Once set, the delegate serves every later socket, including sockets the factory would not
     * support.
     */
    private var delegate: TlsSpec? = null

    override val isTlsEnabled: Boolean
        get() = true

    override fun isSupported(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.isSupported(sslSocket)

    override fun selectProtocol(sslSocket: SSLSocket): String? =
        selectDelegate(sslSocket)?.selectProtocol(sslSocket)

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<Protocol>
    ) {
        selectDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so that concurrent callers create at most one delegate. If an unsupported
     * socket arrives before creation, this returns null and the callers do nothing.
     */
    @Synchronized
    private fun selectDelegate(socket: SSLSocket): TlsSpec? {
        if (delegate == null && socketAdapterFactory.isSupported(socket)) {
            delegate = socketAdapterFactory.create(socket)
        }

        return delegate
    }

    interface SocketAdapterFactory {
        fun isSupported(socket: SSLSocket): Boolean

        fun create(socket: SSLSocket): TlsSpec
    }
}
