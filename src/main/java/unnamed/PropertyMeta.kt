package unnamed

import kotlin.reflect.KCallable

/**
 * Adds property-only flags to what KCallable already describes.
 */
public interface PropertyMeta<V> : KCallable<V> {
    public val isConst: Boolean

    public val isLateinit: Boolean

    public interface Factory<V> : FunctionDescriptorSpec<V>
}
