package unnamed

import java.io.IOException

object RequestInterceptor : ls0 {
    @Throws(IOException::class)
    override fun intercept(chain: ls0.a): rs0 {
        // The cast fails at runtime if the chain is not tt0.
        val realChain = chain as tt0
        // Copy the chain with a new exchange and pass the original request on.
        return realChain.d(exchange = realChain.e().r(realChain)).a(realChain.i())
    }

}
