/*
 * Function type with no parameters whose invoke yields an R.
 */
package unnamed

import kotlin.jvm.internal.FunctionBase

/**
 * 结果提供者，只需要结果，不需要其他任何参数
 */
interface ResultSupplier<R> : FunctionBase<R> {
    fun invoke(): R
}
