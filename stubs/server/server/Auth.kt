// Stand-in for the school backend (no registry serves it): sign-in and the signed-in user. Sign-in checks
// e-mail and password against the users table and issues an access token and an id token;
// later requests carry one of them in the Authorization header ("<scheme> <token>").
package server

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Auth(private val data: DataStore) {
    private val tokens = ConcurrentHashMap<String, String>()

    /** The user a header's token was issued to, or null. */
    fun user(authorization: String?): JsonObject? =
        authorization?.substringAfterLast(' ')?.let(tokens::get)?.let { data.find("users", it) }

    fun routes(router: Router) {
        router.post("v1/auth/sign_in") { request ->
            val body = request.json()
            data.rows("users").firstOrNull {
                it.str("email").equals(body.str("email"), ignoreCase = true) && it.str("password") == body.str("password")
            }?.let { Reply.ok(issue(it.str("id")!!)) } ?: Reply.error(401, "Invalid email or password.")
        }

        router.post("v1/auth/password") { request ->
            val email = request.json().str("email")
            if (data.rows("users").any { it.str("email").equals(email, ignoreCase = true) })
                Reply.ok(JsonObject().apply { addProperty("message", "Reset instructions were sent to $email.") })
            else Reply.error(404, "No account uses $email.")
        }

        router.get("v1/auth/me", signedIn = true) { request -> Reply.ok(issue(request.user!!.str("id")!!)) }

        router.get("v1/users/me", signedIn = true) { request -> Reply.ok(profile(request.user!!)) }

        router.get("v1/terms_of_use", signedIn = true) {
            Reply.ok(data.record("terms_of_use") ?: return@get Reply.error(404, "No terms of use."))
        }

        router.post("v1/terms_of_use/accept", signedIn = true) { request ->
            val changes = JsonObject().apply { addProperty("pendingTermsOfUse", false) }
            Reply.ok(profile(data.update("users", request.user!!.str("id")!!, changes)!!))
        }

        router.put("v1/users/me/fcm_token", signedIn = true) { request ->
            val changes = JsonObject().apply { addProperty("fcmToken", request.json().str("fcm_token")) }
            Reply.ok(profile(data.update("users", request.user!!.str("id")!!, changes)!!))
        }

        router.delete("v1/auth/sign_out", signedIn = true) { request ->
            val token = request.headers["Authorization"]?.substringAfterLast(' ')
            tokens.values.removeIf { it == tokens[token] }
            Reply.ok(JsonObject())
        }
    }

    private fun issue(userId: String) = JsonObject().apply {
        val access = UUID.randomUUID().toString()
        val id = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = userId
        tokens[id] = userId
        addProperty("access_token", access)
        addProperty("id_token", id)
        addProperty("refresh_token", refresh)
        addProperty("token_type", "Bearer")
        addProperty("expires_in", 7200)
        addProperty("created_at", System.currentTimeMillis() / 1000)
        addProperty("scope", "openid")
    }

    /** The user as the app reads it (AuthUserDTO). */
    private fun profile(user: JsonObject) = JsonObject().apply {
        addProperty("email", user.str("email"))
        addProperty("avatar", user.str("avatar"))
        addProperty("rooms_role", user.str("roomsRole"))
        add("pending_terms_of_use", user.get("pendingTermsOfUse"))
    }
}
