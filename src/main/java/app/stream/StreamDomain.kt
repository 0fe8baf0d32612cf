package app.stream


/**
 * Ties one stream entry's StreamType and StreamItem to its poster, class, district and term.
 */
data class StreamDomain(
    val id: String,
    val type: StreamType,
    val message: StreamItem,
    val streamObjectId: String,
    val classId: String,
    val districtId: String,
    val postedBy: PostedBy,
    val term: String
) {}
