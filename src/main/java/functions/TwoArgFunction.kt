package functions

import kotlin.Function

/**
 * Invoke with two arguments.
 */
interface TwoArgFunction<P1, P2, R> : Function<R> {
    /**
     * Invoke with two arguments.
     */
    fun invoke(p1: P1, p2: P2): R
}
