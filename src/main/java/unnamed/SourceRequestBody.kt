/*
 * Exposes a given BufferedSource, length and content-type string as an okhttp3 ResponseBody
 * without reading the source.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

class SourceRequestBody(
    private val contentType: String?,
    private val contentLength: Long,
    private val source: BufferedSource
) : ResponseBody() {

    /**
     * Parses on every call; a null string gives null.
     */
    override fun contentType(): MediaType? {
        contentType?.let {
            return MediaType.parse(it)
        }
        return null
    }

    override fun contentLength(): Long = contentLength

    override fun source(): BufferedSource = source
}
