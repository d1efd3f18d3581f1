/*
 * Supplies one java.util.Random per thread: each thread's first read of delegate creates its own
 * instance through ThreadLocal.initialValue.
 */
package unnamed

import java.util.Random

class RandomProvider : JavaRandomAdapter() {
    private val storage = PerThreadRandom()
    override val delegate: Random
        get() = storage.get()

    class PerThreadRandom : ThreadLocal<Random>() {
        public override fun initialValue(): Random? {
            return Random()
        }
    }
}
