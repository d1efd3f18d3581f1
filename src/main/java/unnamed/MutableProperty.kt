/*
 * Combines a property delegate and its metadata with a setter called with each new value.
 */
package unnamed

/**
 * 带属性设置委托的属性接口
 */
public interface MutableProperty<V> : PropertyDelegate<V>, PropertyMeta<V> {
    public val setter: Setter<V>

    public interface Setter<V> : SetterBase<V>, UnaryFunction<V, Unit>
}
