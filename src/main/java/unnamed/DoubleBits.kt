package unnamed

/**
 * Builds a [Double] as ((doubleHigh shl 27) + doubleLow) / 2^53.
 */
internal fun toUnitDouble(doubleHigh: Int, doubleLow: Int): Double =
        (((doubleHigh.toLong() shl 27) + doubleLow).toDouble() /
                9007199254740992L // ldexp(1.0, 53)
                )
