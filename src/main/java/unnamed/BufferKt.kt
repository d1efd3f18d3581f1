@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.BufferedSink
import okio.BufferedSource
import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.Sink
import okio.Source

/**
 * Returns a new buffered sink that wraps `this`.
 */
fun Sink.buffer(): BufferedSink = RealBufferedSink(this)

/**
 * Returns a new buffered source that wraps `this`.
 */
fun Source.buffer(): BufferedSource = RealBufferedSource(this)
