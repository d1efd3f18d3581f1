/*
 * A Sink that passes writes, flushes, timeout lookups and close straight to delegate; subclasses
 * override write or other calls to act on data before forwarding.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

abstract class ForwardingSink(@get:JvmName("delegate") val delegate: Sink) : Sink {

    // Returns the same sink as [delegate].
    fun _deprecated_delegate(): Sink = delegate

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    /**
     * A subclass named CountingSink over sink S prints CountingSink(S).
     */
    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate.toString() + ")"
    }
}
