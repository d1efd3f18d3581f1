/*
 * Adapts a java.util.Random, supplied by subclasses, to Kotlin's Random by forwarding each call to
 * delegate. The file-level Suppress allows nextBits to use the internal takeUpperBits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.random.Random
import kotlin.random.takeUpperBits

abstract class JavaRandomAdapter : Random() {
    abstract val delegate: java.util.Random

    /**
     * Keeps the top bitCount bits of a 32-bit int; for example, bitCount 8 returns bits 31 to 24.
     */
    override fun nextBits(bitCount: Int): Int = delegate.nextInt().takeUpperBits(bitCount)

    override fun nextBoolean(): Boolean = delegate.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        delegate.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = delegate.nextDouble()

    override fun nextFloat(): Float = delegate.nextFloat()

    override fun nextInt(): Int = delegate.nextInt()

    override fun nextInt(until: Int): Int = delegate.nextInt(until)

    override fun nextLong(): Long = delegate.nextLong()

}
