package unnamed

/**
 * A [[Comparator]] that orders [[Comparable]]s in reverse of their natural order.
 */
public object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    /**
     * Reversing gives NaturalOrder directly instead of wrapping this comparator again.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
