/*
 * Turns varargs into a List with the same items in the same order.
 */
package unnamed

object ArrayUtils {
    fun <T> asList(vararg items: T): List<T> = items.toList()
}
