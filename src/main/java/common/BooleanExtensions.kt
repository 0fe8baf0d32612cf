@file:JvmName("BooleanExtensions")

package common

/** The value, false for none (for Java callers of [Boolean?.orFalse]). */
fun orFalse(value: Boolean?): Boolean = value ?: false
