package unnamed

import kotlin.reflect.KCallable as Descriptor

interface FunctionDescriptorSpec<R> : Descriptor<R>, Function<R> {

    val isInline: Boolean

    val isExternal: Boolean

    val isOperator: Boolean

    val isInfix: Boolean

    /**
     * Marked override because a supertype already declares isSuspend.
     */
    override val isSuspend: Boolean
}
