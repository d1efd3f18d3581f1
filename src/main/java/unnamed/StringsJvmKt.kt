/*
 * Identical chars always match; otherwise only ignoreCase allows a match through case mapping.
 */
package unnamed

// Compares two characters, optionally ignoring case.
internal fun Char.equals(other: Char, ignoreCase: Boolean = false): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.toUpperCase()
    val otherUpper = other.toUpperCase()

    // The lowercase check catches pairs whose uppercase forms differ.
    return thisUpper == otherUpper || thisUpper.toLowerCase() == otherUpper.toLowerCase()
}
