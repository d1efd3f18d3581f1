/*
 * An OkHttp Dns that resolves a host through InetAddress and reorders the result so IPv6 and IPv4
 * addresses alternate. Any lookup failure is rethrown as an UnknownHostException, with the
 * original exception as its cause.
 */
package unnamed

import okhttp3.Dns
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

class InterleavedDns : Dns {
    /**
     * Interleaves IPv6 and IPv4 addresses (IPv6 first); any remaining IPv4 addresses go last.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val ret: MutableList<InetAddress> = ArrayList()
            val v6s: MutableList<InetAddress> = ArrayList()
            val v4s: MutableList<InetAddress> = ArrayList()
            for (inet in InetAddress.getAllByName(hostname)) {
                if (inet is Inet4Address) {
                    v4s.add(inet)
                } else {
                    v6s.add(inet)
                }
            }
            // i counts the IPv4 addresses already used. For example, v6 [a,b,c] with v4 [x] gives
            // a,x,b,c, and v6 [a] with v4 [x,y,z] gives a,x,y,z.
            var i = 0
            if (v6s.size > 0) {
                for (inet in v6s) {
                    ret.add(inet)
                    if (i < v4s.size) {
                        ret.add(v4s[i])
                        i++
                    }
                }
            }
            // Appends the IPv4 addresses not yet used, which is all of them when there is no IPv6.
            while (i < v4s.size) {
                ret.add(v4s[i])
                i++
            }
            return ret
        } catch (e: Exception) {
            val unknownHostException =
                UnknownHostException("strange cause for dns")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
