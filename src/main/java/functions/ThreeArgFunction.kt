package functions

import kotlin.Function

/**
 * Invoke with three arguments.
 */
interface ThreeArgFunction<P1, P2, P3, R> : Function<R> {
    /**
     * Invoke with three arguments.
     */
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
