/*
 * Appends one element to the Appendable, through transform if given, otherwise as a char sequence,
 * a Char or toString text.
 */
package unnamed

import java.io.IOException

@Throws(IOException::class)
fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
