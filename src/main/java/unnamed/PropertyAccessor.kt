/*
 * Declares a property accessor with a getter and a per-target delegate lookup.
 */
package unnamed

public interface PropertyAccessor<T, out V> : dq0<V>, ao0<T, V> {
    public val getter: Getter<T, V>

    public fun getDelegate(target: T): Any?

    public interface Getter<T, out V> : ao0<T, V>, dq0.a<V>
}
