package unnamed

public fun <T> emptySetOf(): Set<T> = emptySet()

// Returns a compact read-only set when the set has zero or one element.
internal inline fun <T> Set<T>.optimizeReadOnlySet() = when (size) {
    0 -> emptySetOf()
    // The single element is wrapped in a read-only singleton set. Sets of two or more are returned
    // as they are.
    1 -> singletonSet(iterator().next())
    else -> this
}
