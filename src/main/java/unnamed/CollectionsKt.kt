/*
 * Array and list helpers: a vararg Object[] array is reused as is, other arrays are copied into
 * Object[], and single elements are wrapped via Collections.singletonList.
 */
package unnamed

import java.util.Arrays
import java.util.Collections

internal fun <T> Array<out T>.copyToArrayOfAny(isVarargArray: Boolean): Array<out Any?> =
        if (isVarargArray && this.javaClass == Array<Any?>::class.java) this
        else Arrays.copyOf(this, size, Array<Any?>::class.java)

internal fun <T> singletonList(element: T) : List<T> {
    return Collections.singletonList(element)
}
