// Stand-in for the school backend (no registry serves it): the badges GraphQL endpoint. A POST of
// {"query", "variables", "operationName"} runs the operation registered under that name (or the name the
// query declares) and answers {"data": ...}; an unknown operation answers {"errors": [...]}. The badge
// operations (RegisterDevice, Init) are registered with their screens.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class Badges {
    private val operations = mutableMapOf<String, (variables: JsonObject, request: Request) -> JsonElement>()

    fun register(name: String, operation: (variables: JsonObject, request: Request) -> JsonElement) {
        operations[name] = operation
    }

    fun routes(router: Router) {
        router.post("graphql") { request ->
            val body = request.json()
            val name = body.str("operationName")
                ?: Regex("""\b(?:query|mutation|subscription)\s+(\w+)""").find(body.str("query") ?: "")?.groupValues?.get(1)
            val operation = operations[name]
                ?: return@post Reply.ok(JsonObject().apply {
                    add("errors", JsonArray().apply {
                        add(JsonObject().apply { addProperty("message", "Unknown operation $name") })
                    })
                })
            val variables = body.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            Reply.ok(JsonObject().apply { add("data", operation(variables, request)) })
        }
    }
}
