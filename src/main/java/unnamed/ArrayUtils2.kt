package unnamed

object ArrayUtils2 {
    fun <T> asList(vararg items: T): List<T> = items.toList()
}
