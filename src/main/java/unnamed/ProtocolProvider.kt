package unnamed

import okhttp3.Protocol

/** Provide the transport protocol. */
interface ProtocolProvider {
    /**
     * Returns an okhttp3 Protocol value. Each implementation decides which one applies.
     */
    val protocol: Protocol
}
