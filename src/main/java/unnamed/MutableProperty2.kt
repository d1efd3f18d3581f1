package unnamed

/**
 * A property whose value can be changed through its [setter].
 */
interface MutableProperty2<D, E, V> : PropertyBase<D, E, V>, PropertyMeta<V> {
    /**
     * Invoked as a three-argument function taking D, E and the new value.
     */
    val setter: Setter<D, E, V>

    /**
     * Called with [D], [E] and the new value [V].
     */
    interface Setter<D, E, V> : SetterBase<V>, Function3<D, E, V, Unit>
}
