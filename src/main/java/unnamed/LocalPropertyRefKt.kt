/*
 * Both functions always throw UnsupportedOperationException for local property references.
 */
package unnamed

fun unsupportedLocal(): Nothing = throwUnsupportedLocal()

fun throwUnsupportedLocal(): Nothing {
    throw UnsupportedOperationException("Not supported for local property reference.")
}
