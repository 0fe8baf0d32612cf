package functions

import kotlin.Function

/**
 * Function with five arguments.
 */
interface FiveArgFunction<P1, P2, P3, P4, P5, R> : Function<R>
