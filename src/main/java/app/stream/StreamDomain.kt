package app.stream

import an.j_2

data class StreamDomain(
    val id: String,
    val type: Int,
    val message: StreamItem,
    val streamObjectId: String,
    val classId: String,
    val districtId: String,
    val postedBy: PostedBy,
    val term: String
) {
    /**
     * Runs on every construction, including copy(), so each instance passes the type check.
     */
    init {
        // Validates the type argument.
        j_2.a(type, "type")
    }

}
