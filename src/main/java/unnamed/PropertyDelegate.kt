/*
 * Extends PropertyMeta and ResultSupplier, adding the underlying delegate object and a typed
 * getter interface.
 */
package unnamed

public interface PropertyDelegate<V> : PropertyMeta<V>, ResultSupplier<V> {
    abstract val delegate: Any?

    abstract val getter: PropertyGetter<V>
    /** Getter of this property. */
    interface PropertyGetter<V> : PropertyMeta.Factory<V>, ResultSupplier<V>

}
