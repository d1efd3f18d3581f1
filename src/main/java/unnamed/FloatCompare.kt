/*
 * Compares two floats as Float.compare does, so NaN sorts highest and -0.0 sorts below 0.0.
 */
package unnamed

object FloatCompare {
    fun compareFloats(a: Float, b: Float): Int = java.lang.Float.compare(a, b)
}
