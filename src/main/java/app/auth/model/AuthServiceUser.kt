/*
 * User profile with a default for every field; pendingTermsOfUse starts as true.
 */
package app.auth.model

data class AuthServiceUser(
    val email: String = "",
    val avatar: String = "",
    val roomsRole: String = "",
    val pendingTermsOfUse: Boolean = true
) {
    /**
     * Exact, case-sensitive match, so an empty role gives false.
     */
    val isGuardian: Boolean
        get() = roomsRole == "guardian"
}
