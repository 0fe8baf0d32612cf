/*
 * Null defaults: the Boolean ones give false for null and the number ones zero. isNonEmpty is
 * false for null or empty text.
 */
package common

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.toBooleanOrFalse(): Boolean = this ?: false

fun Boolean?.toBooleanValue(): Boolean = this ?: false

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Int?.orDefault(): Int = this ?: 0

fun Int?.toIntOrZero(): Int = this ?: 0

fun String?.isNonEmpty(): Boolean = !isNullOrEmpty()
