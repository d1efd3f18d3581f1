/*
 * A callable function with inline, external, operator, infix and suspend flags.
 */
package unnamed

import kotlin.reflect.KCallable

interface FunctionDescriptorSpec<R> : KCallable<R>, Function<R> {

    val isInline: Boolean

    val isExternal: Boolean

    val isOperator: Boolean

    val isInfix: Boolean

    override val isSuspend: Boolean
}
