/*
 * Wraps one element, including null, in an immutable single-element set.
 */
package unnamed

public fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)
