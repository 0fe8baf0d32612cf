package functions

import om.FunctionBase

/**
 * Function with four arguments.
 */
interface FourArgFunction<P1, P2, P3, P4, R> : FunctionBase<R>
