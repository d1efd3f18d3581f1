/*
 * Holds an inclusive arithmetic progression of longs, validated at construction, and iterates it
 * from first to last with the standard progression iterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.LongIterator
import kotlin.internal.getProgressionLastElement
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.ranges.LongProgressionIterator

open class SteppedLongRange(
    start: Long,
    end: Long,
    step: Long
) : Iterable<Long>, KMappedMarker {
    val first: Long
    val last: Long
    val step: Long

    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
        this.first = start
        // The last value actually reached when stepping from start towards end.
        this.last = getProgressionLastElement(start, end, step)
        this.step = step
    }

    override operator fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    companion object
}
