package r7

/** An absent flag counts as not flagged. */
fun Boolean?.isFlagged(): Boolean = this ?: false
