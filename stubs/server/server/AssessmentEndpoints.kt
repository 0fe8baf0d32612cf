// Stand-in for the school backend (no registry serves it): a class's assessments with their questions, each
// student's submission of one (answers saved, turned in, graded with points and feedback) and its results;
// assignment submissions with their content (PATCH .../content adds a history entry) and history; uploads into
// a folder ("assignments", "messages"): a record first, then the file's bytes PUT to the record's url (a document's
// come with its record), which then serves them.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLConnection
import java.time.Instant

class AssessmentEndpoints(private val data: DataStore) {
    fun routes(router: Router) {
        uploadRoutes(router)
        router.get("v1/assessments/{assessment_id}/questions", signedIn = true) { request ->
            val assessment = data.find("assessments", request.param("assessment_id"))
                ?: return@get Reply.error(404, "No such assessment.")
            Reply.ok(JsonObject().apply { add("questions", assessment.getAsJsonArray("questions")) })
        }

        router.get("v1/assessments/{assessment_id}/submission", signedIn = true) { request ->
            data.find("assessments", request.param("assessment_id")) ?: return@get Reply.error(404, "No such assessment.")
            Reply.ok(submissionReply(submissionOf(request)))
        }

        router.post("v1/assessments/{assessment_id}/answers", signedIn = true) { request ->
            val assessment = data.find("assessments", request.param("assessment_id"))
                ?: return@post Reply.error(404, "No such assessment.")
            val submission = submissionOf(request)
            if (submission?.str("status") in listOf(TURNED_IN, GRADED, PUBLISHED)) {
                return@post Reply.error(422, "The answers were already turned in.")
            }
            val body = request.json()
            val responses = body.getAsJsonArray("responses")?.map { it.asJsonObject }.orEmpty()
            val answers = JsonArray()
            responses.groupBy { it.str("questionId") }.forEach { (questionId, given) ->
                answers.add(JsonObject().apply {
                    addProperty("id", "${request.param("assessment_id")}-${request.user!!.str("id")}-$questionId")
                    addProperty("questionId", questionId)
                    addProperty("answerText", given.firstNotNullOfOrNull { it.str("answerText") }.orEmpty())
                    add("questionChoiceIds", JsonArray().also { ids -> given.mapNotNull { it.str("questionChoiceId") }.forEach(ids::add) })
                })
            }
            val turnIn = body.get("turnInAnswers")?.asBoolean == true
            if (turnIn) {
                val missing = assessment.getAsJsonArray("questions").map { it.asJsonObject }.filter { question ->
                    question.get("requiredAnswer")?.asBoolean == true && answers.map { it.asJsonObject }.none { answer ->
                        answer.str("questionId") == question.str("id") &&
                            (answer.str("answerText").orEmpty().isNotBlank() || answer.getAsJsonArray("questionChoiceIds").size() > 0)
                    }
                }
                if (missing.isNotEmpty()) return@post Reply.error(422, "Required questions are not answered.")
            }
            val changes = JsonObject().apply {
                addProperty("status", if (turnIn) TURNED_IN else STARTED)
                if (turnIn) addProperty("submittedOn", Instant.now().toString())
                add("answers", answers)
            }
            val saved = if (submission == null) {
                data.insert("assessment_submissions", changes.apply {
                    addProperty("assessmentId", request.param("assessment_id"))
                    addProperty("userId", request.user!!.str("id"))
                })
            } else data.update("assessment_submissions", submission.str("id")!!, changes)
            Reply.ok(submissionReply(saved))
        }

        router.get("v1/assessments/{assessment_id}/results", signedIn = true) { request ->
            val assessment = data.find("assessments", request.param("assessment_id"))
                ?: return@get Reply.error(404, "No such assessment.")
            val submission = submissionOf(request)
            if (submission?.str("status") !in listOf(GRADED, PUBLISHED)) return@get Reply.error(404, "The assessment is not graded yet.")
            val answers = submission!!.getAsJsonArray("answers").map { it.asJsonObject }
            Reply.ok(JsonObject().apply {
                addProperty("assessmentId", assessment.str("id"))
                add("questionResults", JsonArray().also { results ->
                    assessment.getAsJsonArray("questions").map { it.asJsonObject }.forEach { question ->
                        val answer = answers.firstOrNull { it.str("questionId") == question.str("id") } ?: JsonObject()
                        val chosen = answer.getAsJsonArray("questionChoiceIds")?.map { it.asString }.orEmpty()
                        results.add(JsonObject().apply {
                            add("question", question)
                            addProperty("answerText", answer.str("answerText").orEmpty())
                            add("selectedChoices", JsonArray().also { a ->
                                question.getAsJsonArray("choices")?.filter { it.asJsonObject.str("id") in chosen }?.forEach(a::add)
                            })
                            addProperty("pointsGiven", answer.str("pointsGiven") ?: "0")
                            addProperty("feedback", answer.str("feedback").orEmpty())
                            add("reviewedBy", submission.get("reviewedBy"))
                            addProperty("autoGraded", question.str("questionType") != "QUESTION_TYPE_SHORT_ANSWER" &&
                                question.str("questionType") != "QUESTION_TYPE_PARAGRAPH")
                        })
                    }
                })
            })
        }

        // An assignment of the stream with the student's submission (the signed-in student's, or the ward's
        // a guardian names; created empty on first sight, so that it can be turned in) and the teacher who
        // posted it (as a class attendee).
        router.get("v1/assignments/{assignment_id}", signedIn = true) { request ->
            val post = data.rows("stream").firstOrNull {
                it.str("type") == "ASSIGNMENT" && it.getAsJsonObject("message")?.str("id") == request.param("assignment_id")
            } ?: return@get Reply.error(404, "No such assignment.")
            val message = post.getAsJsonObject("message")
            val postedBy = post.getAsJsonObject("postedBy") ?: JsonObject()
            val teacher = data.rows("class_attendees").firstOrNull {
                it.str("firstName") == postedBy.str("firstName") && it.str("lastName") == postedBy.str("lastName")
            }
            val userId = data.member(request)
            val submission = data.where("submissions", "assignmentId", message.str("id")).firstOrNull { it.str("userId") == userId }
                ?: data.insert("submissions", JsonObject().apply {
                    addProperty("id", "sub-" + (data.rows("submissions").size + 1))
                    addProperty("assignmentId", message.str("id"))
                    addProperty("userId", userId)
                    addProperty("status", "ASSIGNMENT_SUBMISSION_STATUS_CREATED")
                    addProperty("content", "")
                    add("attachmentIds", JsonArray())
                    add("histories", JsonArray())
                })
            val histories = (submission.getAsJsonArray("histories") ?: JsonArray()).map { it.asJsonObject }
            val uploads = (submission.getAsJsonArray("attachmentIds") ?: JsonArray()).mapNotNull { data.find("uploads", it.asString) }
            Reply.ok(JsonObject().apply {
                addProperty("id", message.str("id"))
                addProperty("title", message.str("title"))
                addProperty("instructions", message.str("instructions"))
                addProperty("dueDate", message.str("dueDate"))
                addProperty("createdAt", message.str("createdAt"))
                addProperty("maxPoints", message.get("maxPoints")?.asInt ?: 0)
                addProperty("fileRequired", message.get("fileRequired")?.asBoolean ?: false)
                addProperty("turnIn", message.get("turnIn")?.asBoolean ?: true)
                add("teacher", JsonObject().apply {
                    addProperty("userId", teacher?.str("userId") ?: "")
                    addProperty("firstName", postedBy.str("firstName"))
                    addProperty("lastName", postedBy.str("lastName"))
                })
                add("attachments", JsonArray().also { array ->
                    (message.getAsJsonArray("attachments") ?: JsonArray()).map { it.asJsonObject }.forEach { file ->
                        array.add(JsonObject().apply {
                            addProperty("id", file.str("id"))
                            addProperty("name", file.str("name"))
                            addProperty("url", file.str("url"))
                            addProperty("type", file.str("type"))
                            addProperty("mimeType", URLConnection.guessContentTypeFromName(file.str("name")) ?: "")
                        })
                    }
                })
                add("links", message.getAsJsonArray("links") ?: JsonArray())
                add("submission", JsonObject().apply {
                    addProperty("id", submission.str("id"))
                    add("content", JsonObject().apply { addProperty("body", submission.str("content") ?: "") })
                    add("attachments", JsonArray().also { array ->
                        uploads.forEach { upload ->
                            array.add(JsonObject().apply {
                                addProperty("id", upload.str("id"))
                                addProperty("name", upload.str("fileName"))
                                addProperty("url", upload.str("url"))
                                addProperty("mimeType", upload.str("mimeType"))
                            })
                        }
                    })
                    addProperty("status", submission.str("status"))
                    addProperty("grade", submission.str("grade")
                        ?.takeIf { submission.str("status") == "ASSIGNMENT_SUBMISSION_STATUS_GRADED" } ?: "")
                    addProperty("feedback", histories.lastOrNull { it.str("historyType") == "HISTORY_TYPE_FEEDBACK" }
                        ?.getAsJsonObject("message")?.str("feedback") ?: "")
                    addProperty("turnedInAt", histories.lastOrNull { it.str("historyType") == "HISTORY_TYPE_SUBMISSION" }?.str("createdAt") ?: "")
                })
            })
        }

        router.get("v1/submissions/{submission_id}/history", signedIn = true) { request ->
            val submission = data.find("submissions", request.param("submission_id"))
                ?: return@get Reply.error(404, "No such submission.")
            Reply.ok(JsonObject().apply {
                addProperty("submissionId", submission.str("id"))
                add("submissionHistories", submission.getAsJsonArray("histories") ?: JsonArray())
            })
        }

        router.patch("v1/submissions/{submission_id}/content", signedIn = true) { request ->
            val submission = data.find("submissions", request.param("submission_id"))
                ?: return@patch Reply.error(404, "No such submission.")
            val body = request.json()
            val ids = body.getAsJsonArray("attachment_ids")?.map { it.asString }.orEmpty()
            val attachments = JsonArray().also { a -> ids.mapNotNull { data.find("uploads", it) }.forEach(a::add) }
            val histories = submission.getAsJsonArray("histories") ?: JsonArray()
            val resubmit = histories.any { it.asJsonObject.str("historyType") == "HISTORY_TYPE_SUBMISSION" }
            val status = if (resubmit) "ASSIGNMENT_SUBMISSION_STATUS_RESUBMITTED" else "ASSIGNMENT_SUBMISSION_STATUS_SUBMITTED"
            histories.add(JsonObject().apply {
                addProperty("id", "${submission.str("id")}-${histories.size() + 1}")
                addProperty("historyType", "HISTORY_TYPE_SUBMISSION")
                addProperty("createdAt", Instant.now().toString())
                add("message", JsonObject().apply {
                    addProperty("action", if (resubmit) "resubmitted" else "submitted")
                    addProperty("author", "${request.user!!.str("firstName")} ${request.user.str("lastName")}")
                    addProperty("content", body.str("content").orEmpty())
                    addProperty("status", status)
                    add("attachments", attachments)
                })
            })
            val changes = JsonObject().apply {
                addProperty("content", body.str("content").orEmpty())
                add("attachmentIds", body.getAsJsonArray("attachment_ids") ?: JsonArray())
                addProperty("status", status)
                add("histories", histories)
            }
            Reply.ok(data.update("submissions", submission.str("id")!!, changes)!!.without("histories"))
        }
    }

    private fun uploadRoutes(router: Router) {
        fun record(request: Request, name: String?, mimeType: String?, isPublic: String?): Reply {
            if (request.param("folder_id") !in FOLDERS) return Reply.error(404, "No such folder.")
            if (name.isNullOrBlank()) return Reply.error(422, "The file needs a name.")
            val row = data.insert("uploads", JsonObject().apply {
                addProperty("fileName", name)
                addProperty("mimeType", mimeType ?: "application/octet-stream")
                addProperty("folder", request.param("folder_id"))
                addProperty("isPublic", isPublic.toBoolean())
            })
            row.addProperty("url", "\${BASE_URL}uploads/${row.str("id")}/file")
            return Reply.created(JsonObject().apply {
                addProperty("name", name)
                addProperty("url", row.str("url"))
                addProperty("type", request.url.pathSegments.last())
                addProperty("id", row.str("id"))
                addProperty("mimeType", row.str("mimeType"))
                add("isPublic", row.get("isPublic"))
            })
        }
        router.post("v1/folders/{folder_id}/uploads", signedIn = true) { request ->
            val body = request.json()
            record(request, body.str("name"), body.str("mime_type"), body.str("is_public"))
        }
        router.post("v1/folders/{folder_id}/videos", signedIn = true) { request ->
            record(request, request.query("name"), "video/mp4", request.query("is_public"))
        }
        router.post("v1/folders/{folder_id}/documents", signedIn = true) { request ->
            record(request, request.query("name"), request.headers["Content-Type"]?.substringBefore(';'), request.query("is_public"))
                .also { reply -> reply.body?.asJsonObject?.str("id")?.let { data.putFile("uploads/$it/file", request.bytes) } }
        }
        router.put("uploads/{upload_id}/file") { request ->
            data.update("uploads", request.param("upload_id"), JsonObject().apply { addProperty("size", request.body.length) })
                ?.let { data.putFile("uploads/${request.param("upload_id")}/file", request.bytes); Reply.ok(JsonObject()) }
                ?: Reply.error(404, "No such upload.")
        }
        router.get("uploads/{upload_id}/file") { request ->
            val upload = data.find("uploads", request.param("upload_id"))
            data.file("uploads/${request.param("upload_id")}/file")?.let { Reply.file(upload?.str("fileName").orEmpty(), it) }
                ?: Reply.error(404, "Nothing uploaded there.")
        }
    }

    private fun submissionOf(request: Request): JsonObject? =
        data.where("assessment_submissions", "assessmentId", request.param("assessment_id"))
            .firstOrNull { it.str("userId") == request.user!!.str("id") }

    /** The submission as the app reads it (SubmissionResponseDTO); none yet is an empty one. */
    private fun submissionReply(submission: JsonObject?) = JsonObject().apply {
        add("assessmentSubmission", JsonObject().apply { addProperty("status", submission?.str("status") ?: "SUBMISSION_STATUS_CREATED") })
        add("answers", submission?.getAsJsonArray("answers") ?: JsonArray())
    }

    companion object {
        const val STARTED = "SUBMISSION_STATUS_STARTED"
        const val TURNED_IN = "SUBMISSION_STATUS_TURNED_IN"
        const val GRADED = "SUBMISSION_STATUS_GRADED"
        const val PUBLISHED = "SUBMISSION_STATUS_PUBLISHED"
        val FOLDERS = listOf("assignments", "messages")
    }
}
