// Stand-in for the school backend (no registry serves it): the forms of a FORMS_V2 section, paged and
// searched by name; and the form pages that FORMS sections link to, which take answers and keep them.
package server

import com.google.gson.JsonObject

class FormsEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v2/s/[section_id]/forms.json") { request ->
            val page = data.where("forms", "section_id", request.param("section_id"))
                .search(request.query("query"), "name")
                .map { it.without("section_id") }
                // Pages count from 1; a first page asked for as 0 is page 1.
                .page(request.intQuery("page_no", 1).coerceAtLeast(1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("forms", page.array())
                addProperty("next_page", page.nextPage ?: 0)
                addProperty("prev_page", if (page.page > 1) page.page - 1 else 0)
            })
        }
        // A FORMS_V2 form with its questions; answers sent to it are kept, unless it is closed or a
        // required question is left empty.
        router.get("v2/s/[section_id]/forms/{id}.json") { request ->
            val form = data.where("forms", "section_id", request.param("section_id")).firstOrNull { it.str("id") == request.param("id") }
                ?: return@get Reply.error(404, "No such form")
            Reply.ok(form.without("section_id", "closed").apply {
                add("elements", data.find("form_elements", request.param("id"))?.getAsJsonArray("elements") ?: com.google.gson.JsonArray())
            })
        }
        router.post("v2/s/[section_id]/forms/{id}/submissions.json") { request ->
            val form = data.where("forms", "section_id", request.param("section_id")).firstOrNull { it.str("id") == request.param("id") }
                ?: return@post Reply.error(404, "No such form")
            if (form.get("closed")?.asBoolean == true) return@post Reply.error(422, "This form no longer takes answers")
            val answers = request.json().getAsJsonArray("answers")
            val given = answers.map { it.asJsonObject }.associate { it.str("name") to it.str("value").orEmpty() }
            val elements = data.find("form_elements", request.param("id"))?.getAsJsonArray("elements")?.map { it.asJsonObject }.orEmpty()
            val missing = elements.filter { it.get("required")?.asBoolean == true && given[it.str("id")].isNullOrBlank() }
            if (missing.isNotEmpty()) return@post Reply.error(422, "Required: " + missing.joinToString { it.str("label").orEmpty() })
            Reply.created(data.insert("form_submissions", JsonObject().apply {
                addProperty("form", request.param("id"))
                add("answers", answers)
            }))
        }
        router.get("forms/{form}") { request ->
            val form = data.find("form_pages", request.param("form")) ?: return@get Reply.error(404, "No such form")
            Reply.ok(form.without("id", "closed"))
        }
        // Answers are kept with the form they answer; a closed form or a required field left empty
        // is refused.
        router.post("forms/{form}") { request ->
            val form = data.find("form_pages", request.param("form")) ?: return@post Reply.error(404, "No such form")
            if (form.get("closed")?.asBoolean == true) return@post Reply.error(422, "This form no longer takes answers")
            val answers = request.json().getAsJsonArray("answers")
            val given = answers.map { it.asJsonObject }.associate { it.str("name") to it.str("value").orEmpty() }
            val missing = form.getAsJsonArray("fields").map { it.asJsonObject }
                .filter { it.get("required")?.asBoolean == true && given[it.str("name")].isNullOrBlank() }
            if (missing.isNotEmpty()) return@post Reply.error(422, "Required: " + missing.joinToString { it.str("label").orEmpty() })
            Reply.created(data.insert("form_answers", JsonObject().apply {
                addProperty("form", request.param("form"))
                add("answers", answers)
            }))
        }
    }
}
