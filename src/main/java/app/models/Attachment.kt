package app.models

/** What a message attachment is shown as, read from its MIME type. */
object Attachment {
    /**
     * The prefix check is case-sensitive: "Image/png" or a null type counts as Document.
     */
    enum class Type {
        Image,
        Document;

        companion object {
            /** "image/..." types are images; anything else is a document. */
            fun of(mimeType: String?): Type =
                if (mimeType.orEmpty().startsWith("image")) Image else Document
        }
    }
}
