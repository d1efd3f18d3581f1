/*
 * A cloneable, cancelable call for one okhttp3 Request, run blocking with execute or later via
 * enqueue; Factory builds them.
 */
package unnamed

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

interface Call : Cloneable {

    fun request(): Request

    @Throws(IOException::class)
    fun execute(): Response

    fun enqueue(responseCallback: Callback)

    fun cancel()

    fun isCanceled(): Boolean

    interface Factory {
        fun newCall(request: Request): Call
    }
}
