package common

/** A number or numeric text as a Long; anything else is null. */
fun Any?.toNullableLong(): Long? = when (this) {
    is Number -> toLong()
    is String -> toLongOrNull()
    else -> null
}

/** A Boolean, or "true"/"false" text, as a Boolean; anything else is null. */
fun Any?.toNullableBoolean(): Boolean? = when (this) {
    is Boolean -> this
    is String -> toBooleanStrictOrNull()
    else -> null
}
