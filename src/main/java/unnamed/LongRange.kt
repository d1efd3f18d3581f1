/*
 * Represents a range of Long values with step 1, built on LongProgression. It is empty when first
 * exceeds last, and all empty ranges are equal to each other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ranges.LongProgression

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1) {

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
            other is LongRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, matching equals. Otherwise each bound folds its high and low
     * 32 bits, so 0..1 gives 31*0+1=1.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Long. */
        @JvmField
        public val EMPTY: LongRange = LongRange(1, 0)
    }
}
