// Stand-in for the school backend (no registry serves it): the rooms endpoints of a signed-in user,
// answered from the data folder's tables: the classes of the user or of the ward named by the
// Lms-Ward-Id header, with their teachers; a class's info and teacher list; its stream (posts paged by
// continuation token, filtered by category or published state) with the translation of a post; its
// classwork (the assignment and assessment posts of the stream). Drafts are listed to teachers only; each
// assignment or assessment post carries the member's own submission of it, as the server holds it.
package server

import com.google.gson.JsonObject

class RoomsEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v1/classes_teachers", signedIn = true) { request ->
            val member = data.member(request)
            val classes = data.rows("classes").filter { row -> row.getAsJsonArray("members").any { it.asString == member } }
            Reply.ok(JsonObject().apply { add("classes", array(classes.map { it.without("members") })) })
        }

        router.get("v1/classes/[class_id]/info", signedIn = true) { request ->
            val klass = ownClass(request) ?: return@get Reply.error(404, "No class ${request.param("class_id")}.")
            data.find("class_info", klass.str("id")!!)?.let { Reply.ok(it.without("id")) }
                ?: Reply.error(404, "No information for class ${klass.str("name")}.")
        }

        router.get("v1/classes/[class_id]/teachers", signedIn = true) { request ->
            val klass = ownClass(request) ?: return@get Reply.error(404, "No class ${request.param("class_id")}.")
            val teachers = data.where("class_teachers", "classId", klass.str("id")).map { it.without("classId") }
            Reply.ok(JsonObject().apply { add("teachers", array(teachers)) })
        }

        // Posts newest first; category STREAM_TYPE_ANNOUNCEMENT keeps announcements, filter
        // FILTER_PUBLISHED keeps the published classwork (assignments and assessments).
        router.get("v1/classes/[class_id]/stream", signedIn = true) { request ->
            val klass = ownClass(request) ?: return@get Reply.error(404, "No class ${request.param("class_id")}.")
            var posts = listed(request, data.where("stream", "classId", klass.str("id")))
            when (request.query("category")) {
                "STREAM_TYPE_ANNOUNCEMENT" -> posts = posts.filter { it.str("type") == "ANNOUNCEMENT" }
            }
            if (request.query("filter") == "FILTER_PUBLISHED") {
                posts = posts.filter { it.str("type") != "ANNOUNCEMENT" && message(it).str("state") == "PUBLISHED" }
            }
            Reply.ok(streamPage(posts.sortedByDescending { message(it).str("createdAt") }, request))
        }

        // The class's assignments (type 1) or assessments (type 2), newest due date first.
        router.get("v1/classes/[class_id]/classwork", signedIn = true) { request ->
            val klass = ownClass(request) ?: return@get Reply.error(404, "No class ${request.param("class_id")}.")
            val type = when (request.query("type")) {
                "2" -> "ASSESSMENT"
                else -> "ASSIGNMENT"
            }
            val posts = listed(request, data.where("stream", "classId", klass.str("id"))).filter { it.str("type") == type }
            Reply.ok(streamPage(posts.sortedByDescending { message(it).str("dueDate") ?: message(it).str("dueOn") }, request))
        }

        // A post's title and text in the requested language.
        router.post("v1/stream/{post_id}/translate", signedIn = true) { request ->
            val post = data.find("stream", request.param("post_id"))?.takeIf { classOf(request, it.str("classId")) != null }
                ?: return@post Reply.error(404, "No post ${request.param("post_id")}.")
            val language = request.json().str("language") ?: return@post Reply.error(422, "language is required.")
            val translation = post.getAsJsonObject("translations")?.getAsJsonObject(language)
                ?: return@post Reply.error(422, "The post can't be translated to $language.")
            Reply.ok(JsonObject().apply {
                addProperty("postId", post.str("id"))
                addProperty("title", translation.str("title"))
                addProperty("content", translation.str("content"))
            })
        }
    }

    private fun classOf(request: Request, id: String?) =
        data.find("classes", id ?: "")?.takeIf { row -> row.getAsJsonArray("members").any { it.asString == data.member(request) } }

    private fun ownClass(request: Request) = classOf(request, request.param("class_id"))

    /** A post's message: the details of its announcement, assignment or assessment. */
    private fun message(post: JsonObject): JsonObject = post.getAsJsonObject("message")

    /** The posts the user may see: a teacher all, others the published ones. */
    private fun listed(request: Request, posts: List<JsonObject>) =
        posts.filter { request.user!!.str("roomsRole") == "teacher" || message(it).str("state") == "PUBLISHED" }

    /** The post with the member's submission of its assignment or assessment (none yet is a created one). */
    private fun withSubmission(post: JsonObject, member: String): JsonObject {
        val message = message(post)
        when (post.str("type")) {
            "ASSIGNMENT" -> {
                val submission = data.where("submissions", "assignmentId", message.str("id")).firstOrNull { it.str("userId") == member }
                val histories = submission?.getAsJsonArray("histories")?.map { it.asJsonObject }.orEmpty()
                val status = submission?.str("status")?.removePrefix("ASSIGNMENT_") ?: "SUBMISSION_STATUS_CREATED"
                message.add("submission", JsonObject().apply {
                    addProperty("reviewed", histories.any { it.str("historyType") == "HISTORY_TYPE_FEEDBACK" })
                    addProperty("turnedIn", histories.any { it.str("historyType") == "HISTORY_TYPE_SUBMISSION" })
                    addProperty("grade", submission?.str("grade")?.takeIf { status == "SUBMISSION_STATUS_GRADED" } ?: "")
                    addProperty("status", status)
                })
            }
            "ASSESSMENT" -> {
                val submission = data.where("assessment_submissions", "assessmentId", message.str("id")).firstOrNull { it.str("userId") == member }
                val graded = submission?.str("status") in listOf(AssessmentEndpoints.GRADED, AssessmentEndpoints.PUBLISHED)
                message.add("submission", JsonObject().apply {
                    addProperty("submittedOn", submission?.str("submittedOn") ?: "")
                    addProperty("gradedOn", submission?.str("gradedOn") ?: "")
                    val points = submission?.getAsJsonArray("answers")?.sumOf { it.asJsonObject.str("pointsGiven")?.toIntOrNull() ?: 0 }
                    addProperty("grade", if (graded) points.toString() else "")
                    addProperty("status", submission?.str("status") ?: "SUBMISSION_STATUS_CREATED")
                })
            }
        }
        return post
    }

    private fun streamPage(posts: List<JsonObject>, request: Request): JsonObject {
        val page = posts.tokenPage(request.query("page_token"), request.intQuery("page_size", 20))
        return JsonObject().apply {
            add("range", JsonObject().apply { addProperty("pages", page.totalPages); addProperty("total", page.totalCount) })
            add("items", array(page.items.map { withSubmission(it.without("translations"), data.member(request)) }))
            addProperty("nextPageToken", page.nextPageToken)
            addProperty("previousToken", page.previousPageToken)
        }
    }
}

/** The ward named by the Lms-Ward-Id header when it is one of the user's, else the user. */
fun DataStore.member(request: Request): String = ward(request)?.str("id") ?: request.user!!.str("id")!!
