package functions

import om.FunctionBase

/**
 * Function with six arguments.
 */
interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : FunctionBase<R>
