/*
 * Receives a Call's outcome: an IOException in onFailure, or a Response.
 */
package unnamed

import java.io.IOException
import okhttp3.Response

interface Callback {

    fun onFailure(call: Call, e: IOException)

    @Throws(IOException::class)
    fun onResponse(call: Call, response: Response)
}
