// Stand-in for the school backend (no registry serves it): sign-in and the signed-in user. Sign-in checks
// e-mail and password against the users table and issues an access token and an id token;
// later requests carry one of them in the Authorization header ("<scheme> <token>"). An expired token is
// refused, except by the refresh (v1/auth/me). The social sign-in buttons' page stands for the providers.
package server

import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Auth(private val data: DataStore) {
    private val tokens = ConcurrentHashMap<String, String>()
    private val expired = ConcurrentHashMap.newKeySet<String>()

    /** The user a header's token was issued to, or null; null for an expired token. */
    fun user(authorization: String?): JsonObject? =
        authorization?.substringAfterLast(' ')?.takeUnless(expired::contains)?.let(tokens::get)?.let { data.find("users", it) }

    /** Ends the lifetime of every token issued so far, as time does. */
    fun expireTokens() {
        expired += tokens.keys
    }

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

        // The refresh: a token the server issued, expired or not, gets a new set.
        router.get("v1/auth/me") { request ->
            request.headers["Authorization"]?.substringAfterLast(' ')?.let(tokens::get)?.let { Reply.ok(issue(it)) }
                ?: Reply.error(401, "You need to sign in.")
        }

        // The page a social sign-in button opens (the provider's whole sign-in): it sends the browser back
        // with a token of the first user linked to that provider (users' socialSignIn), else with mobile_error.
        router.get("users/auth/{provider}") { request ->
            val provider = request.param("provider")
            val user = data.rows("users").firstOrNull { row -> row.getAsJsonArray("socialSignIn")?.any { it.asString == provider } == true }
            val back = request.url.newBuilder().addPathSegment("callback")
            if (user != null) back.addQueryParameter("auth._token.branelor", "Bearer " + issue(user.str("id")!!).get("id_token").asString)
            else back.addQueryParameter("mobile_error", "No account is linked to $provider.")
            Reply.redirect(back.build().toString())
        }

        // Where the social sign-in ends; the app reads the token or the error from this page's address.
        router.get("users/auth/{provider}/callback") { request ->
            request.query("mobile_error")?.let { Reply.error(401, it) }
                ?: Reply.ok(JsonObject().apply { addProperty("message", "Signed in.") })
        }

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
        // expires_in gives a lifetime of 7200 seconds, but here a token never expires with time,
        // only when expireTokens() is called.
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
