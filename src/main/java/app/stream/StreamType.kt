package app.stream

/**
 * The kind of a stream post, named as the server's post type; StreamMapper parses a post's message
 * by the ordinal (0 announcement, 1 assignment, 2 assessment, 3 a post of no known kind).
 */
enum class StreamType {
    /**
     * Order matters: StreamMapper parses by ordinal, so reordering or inserting constants changes
     * how posts parse.
     */
    ANNOUNCEMENT,
    ASSIGNMENT,
    ASSESSMENT,
    UNKNOWN
}
