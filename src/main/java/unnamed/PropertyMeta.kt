package unnamed

import kotlin.reflect.KCallable as VariableSpec

/**
 * Adds property-only flags to what VariableSpec already describes.
 */
public interface PropertyMeta<V> : VariableSpec<V> {
    public val isConst: Boolean

    public val isLateinit: Boolean

    public interface Factory<V> : FunctionDescriptorSpec<V>
}
