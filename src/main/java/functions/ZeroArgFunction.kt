package functions

import kotlin.Function

/**
 * Invoke with no arguments, and return a result.
 */
interface ZeroArgFunction<R> : Function<R> {
    /**
     * Invoke with no arguments.
     */
    fun invoke(): R
}
