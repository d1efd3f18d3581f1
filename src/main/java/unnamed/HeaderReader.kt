package unnamed

import java.io.IOException
import okhttp3.Headers
import okio.BufferedSource

internal class HeaderReader(private val source: BufferedSource) {

    /**
     * A 256 KiB budget shared by every line this reader reads, not a per-line limit.
     */
    private var limit: Long = 256 * 1024

    /**
     * Read and return HTTP headers until the terminating empty line is reached.
     */
    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()

            // An empty line ends the header block and is not added to the result.
            if (line.isEmpty()) {
                break
            }
            result.add(line)
        }

        return result.build()
    }

    /**
     * Reads a line up to the limit and subtracts those bytes from the
     * limit to prevent reading a line that is too long.
     *
     * @see BufferedSource.readUtf8LineStrict
     */
    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(limit)
        // Subtracts the decoded line's char count. The stripped line terminator is not counted.
        limit -= line.length
        return line
    }
}
