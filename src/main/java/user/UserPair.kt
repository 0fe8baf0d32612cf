package user

/**
 * Two halves of a person's name, e.g. first and last name, as UserPairLabel joins them.
 */
data class UserPair(
    val first: String = "",
    val second: String = ""
)
