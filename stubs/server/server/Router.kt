// Stand-in for the school backend (no registry serves it): routes a request by method and path pattern
// to its handler. Patterns are the app's own Retrofit paths: "{name}" and "[name]" take one path segment
// (or part of it, as in "{id}.json"), anything else must match as written.
package server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.HttpUrl

class Request(
    val method: String,
    val url: HttpUrl,
    val headers: Headers,
    val body: String,
    val params: Map<String, String>,
    /** The signed-in user the request's token belongs to, or null. */
    val user: JsonObject?,
    /** The body as it came, for files. */
    val bytes: ByteArray
) {
    fun param(name: String): String = params.getValue(name)

    fun query(name: String): String? = url.queryParameter(name)

    fun intQuery(name: String, default: Int): Int = query(name)?.toIntOrNull() ?: default

    /** The body as a JSON object, or its form fields when it was form-encoded. */
    fun json(): JsonObject {
        if (body.isBlank()) return JsonObject()
        if (headers["Content-Type"]?.contains("x-www-form-urlencoded") == true) {
            val form = HttpUrl.Builder().scheme("http").host("form").encodedQuery(body).build()
            return JsonObject().also { o -> form.queryParameterNames.forEach { o.addProperty(it, form.queryParameter(it)) } }
        }
        return JsonParser.parseString(body).asJsonObject
    }
}

class Reply(val status: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap(), val bytes: ByteArray? = null) {
    companion object {
        /** A file's bytes, of the content type its name tells. */
        fun file(name: String, bytes: ByteArray) = Reply(200, null,
            mapOf("Content-Type" to (java.net.URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")), bytes)
        fun ok(body: JsonElement) = Reply(200, body)
        /** Sends the browser on to [location] (the stand-in sign-in pages). */
        fun redirect(location: String) = Reply(302, null, mapOf("Location" to location))
        fun created(body: JsonElement) = Reply(201, body)
        /** Errors carry {"error": message}, the form the app's response handling reads first. */
        fun error(status: Int, message: String) = Reply(status, JsonObject().apply { addProperty("error", message) })
    }
}

class Router {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val signedIn: Boolean,
                        val handler: (Request) -> Reply)

    private val routes = mutableListOf<Route>()

    /** Adds a route; [signedIn] routes answer 401 unless the request carries a token the server issued. */
    fun add(method: String, path: String, signedIn: Boolean = false, handler: (Request) -> Reply) {
        val names = mutableListOf<String>()
        val regex = path.trim('/').split('/').joinToString("/") { segment ->
            Regex("""\{(\w+)}|\[(\w+)]|[^{\[]+""").findAll(segment).joinToString("") { part ->
                val name = part.groupValues[1].ifEmpty { part.groupValues[2] }
                if (name.isEmpty()) Regex.escape(part.value) else { names += name; "([^/]+?)" }
            }
        }
        routes += Route(method, Regex(regex), names, signedIn, handler)
    }

    fun get(path: String, signedIn: Boolean = false, handler: (Request) -> Reply) = add("GET", path, signedIn, handler)
    fun post(path: String, signedIn: Boolean = false, handler: (Request) -> Reply) = add("POST", path, signedIn, handler)
    fun patch(path: String, signedIn: Boolean = false, handler: (Request) -> Reply) = add("PATCH", path, signedIn, handler)
    fun put(path: String, signedIn: Boolean = false, handler: (Request) -> Reply) = add("PUT", path, signedIn, handler)
    fun delete(path: String, signedIn: Boolean = false, handler: (Request) -> Reply) = add("DELETE", path, signedIn, handler)

    fun route(method: String, url: HttpUrl, headers: Headers, body: String, user: JsonObject?, bytes: ByteArray): Reply {
        val path = url.pathSegments.joinToString("/")
        var pathMatched = false
        for (route in routes) {
            val match = route.pattern.matchEntire(path) ?: continue
            pathMatched = true
            if (route.method != method) continue
            if (route.signedIn && user == null) return Reply.error(401, "You need to sign in.")
            val params = route.names.zip(match.groupValues.drop(1)).toMap()
            return route.handler(Request(method, url, headers, body, params, user, bytes))
        }
        return if (pathMatched) Reply.error(405, "$method not allowed on $path") else Reply.error(404, "No route for $path")
    }
}
