package functions

import kotlin.Function

/**
 * Function with six arguments.
 */
interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Function<R>
