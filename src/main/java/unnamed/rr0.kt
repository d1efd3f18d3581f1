/*
 * Interceptor contract that takes a request and a response and may return null. NO_OP always
 * returns null, and DEFAULT is a DefaultInterceptor.
 */
package unnamed

import java.io.IOException

interface rr0 {

    @Throws(IOException::class)
    fun intercept(request: ts0?, response: rs0): ps0?


    class NoOpInterceptor : rr0 {

        override fun intercept(request: ts0?, response: rs0): ps0? {
            return null
        }

    }

    companion object {

        @JvmField
        val NO_OP: rr0 = NoOpInterceptor()

        @JvmField
        val DEFAULT: rr0 = DefaultInterceptor()
    }

}
