package functions

import kotlin.Function

/**
 * Invoke with one argument.
 */
interface OneArgFunction<P1, R> : Function<R> {
    /**
     * Invoke with one argument.
     */
    fun invoke(p1: P1): R
}
