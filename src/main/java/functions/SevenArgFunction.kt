package functions

import kotlin.Function

/**
 * Function with seven arguments.
 */
interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
