/*
 * Treats a null collection the same as an empty one.
 */
package unnamed

object CollectionUtils {
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
