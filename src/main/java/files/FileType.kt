package files

/** The kind of a file as its MIME type tells it; images and videos are not documents. */
enum class FileType {
    PDF,
    WORD,
    SPREADSHEET,
    PRESENTATION,
    TEXT,
    IMAGE,
    OTHER,
    VIDEO;

    companion object {
        fun fromMimeType(mimeType: String?): FileType {
            val type = mimeType.orEmpty()
            return when {
                type.startsWith("image/") -> IMAGE
                type.startsWith("video/") -> VIDEO
                type == "application/pdf" -> PDF
                type.contains("word") -> WORD
                type.contains("sheet") || type.contains("excel") -> SPREADSHEET
                type.contains("presentation") || type.contains("powerpoint") -> PRESENTATION
                type.startsWith("text/") -> TEXT
                else -> OTHER
            }
        }
    }
}
