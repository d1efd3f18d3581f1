package unnamed

/** Throws an [IndexOutOfBoundsException] if [toIndex] is greater than [size]. */
inline fun checkToIndex(toIndex: Int, size: Int) {
    // A toIndex equal to size passes. Negative values are not checked here.
    if (toIndex > size)
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}
