package functions

import om.FunctionBase

/**
 * Invoke with one argument.
 */
interface OneArgFunction<P1, R> : FunctionBase<R> {
    /**
     * Invoke with one argument.
     */
    fun invoke(p1: P1): R
}
