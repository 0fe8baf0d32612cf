// Stand-in for the school backend (no registry serves it): sign-in and the signed-in user. The password
// grant checks e-mail and password against the users table and issues an access token and an id token;
// later requests carry one of them in the Authorization header ("<scheme> <token>").
package server

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Auth(private val data: DataStore) {
    private val tokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    /** The user a header's token was issued to, or null. */
    fun user(authorization: String?): JsonObject? =
        authorization?.substringAfterLast(' ')?.let(tokens::get)?.let { data.find("users", it) }

    fun routes(router: Router) {
        router.post("oauth/token") { request -> token(request.json()) }

        router.post("users/password") { request ->
            val email = request.json().str("email")
            if (data.rows("users").any { it.str("email").equals(email, ignoreCase = true) })
                Reply.ok(JsonObject().apply { addProperty("message", "Reset instructions were sent to $email.") })
            else Reply.error(404, "No account uses $email.")
        }

        router.get("v1/me", signedIn = true) { request -> Reply.ok(profile(request.user!!)) }

        router.get("v1/terms_of_use", signedIn = true) {
            Reply.ok(data.record("terms_of_use") ?: return@get Reply.error(404, "No terms of use."))
        }

        router.post("v1/terms_of_use/accept", signedIn = true) { request ->
            val changes = JsonObject().apply { addProperty("pendingTermsOfUse", false) }
            Reply.ok(profile(data.update("users", request.user!!.str("id")!!, changes)!!))
        }

        router.patch("v1/me", signedIn = true) { request ->
            Reply.ok(profile(data.update("users", request.user!!.str("id")!!, request.json().without("password", "email"))!!))
        }
    }

    private fun token(body: JsonObject): Reply {
        val userId = when (body.str("grant_type")) {
            "password" -> {
                val email = body.str("email") ?: body.str("username")
                data.rows("users").firstOrNull {
                    it.str("email").equals(email, ignoreCase = true) && it.str("password") == body.str("password")
                }?.str("id") ?: return Reply.error(401, "Invalid email or password.")
            }
            "refresh_token" -> refreshTokens.remove(body.str("refresh_token") ?: "")
                ?: return Reply.error(401, "The refresh token is not valid.")
            else -> return Reply.error(400, "Unsupported grant type.")
        }
        return Reply.ok(issue(userId))
    }

    private fun issue(userId: String) = JsonObject().apply {
        val access = UUID.randomUUID().toString()
        val id = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = userId
        tokens[id] = userId
        refreshTokens[refresh] = userId
        addProperty("access_token", access)
        addProperty("id_token", id)
        addProperty("refresh_token", refresh)
        addProperty("token_type", "Bearer")
        addProperty("expires_in", 7200)
        addProperty("created_at", System.currentTimeMillis() / 1000)
        addProperty("scope", "openid")
    }

    private fun profile(user: JsonObject) = user.without("password")
}
