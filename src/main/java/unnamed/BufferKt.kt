package unnamed

/**
 * Returns a new buffered sink that wraps `this`.
 */
fun Sink.buffer(): BufferedSink = RealBufferedSink(this)

/**
 * Returns a new buffered source that wraps `this`.
 */
fun Source.buffer(): BufferedSource = RealBufferedSource(this)
