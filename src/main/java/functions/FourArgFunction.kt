package functions

import kotlin.Function

/**
 * Function with four arguments.
 */
interface FourArgFunction<P1, P2, P3, P4, R> : Function<R>
