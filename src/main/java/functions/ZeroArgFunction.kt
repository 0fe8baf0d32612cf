package functions

import om.FunctionBase

/**
 * Invoke with no arguments, and return a result.
 */
interface ZeroArgFunction<R> : FunctionBase<R> {
    /**
     * Invoke with no arguments.
     */
    fun invoke(): R
}
