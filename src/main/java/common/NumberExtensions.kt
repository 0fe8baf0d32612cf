/*
 * Reports whether an Int is above zero, so zero and negatives are false.
 */
package common

val Int.isPositive: Boolean get() = this > 0
