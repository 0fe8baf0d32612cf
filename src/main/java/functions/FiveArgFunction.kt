package functions

import om.FunctionBase

/**
 * Function with five arguments.
 */
interface FiveArgFunction<P1, P2, P3, P4, P5, R> : FunctionBase<R>
