/*
 * Pairs a post id and type with its translated title and content.
 */
package app.stream

data class TranslatedPost(
    val postId: String,
    val title: String,
    val content: String,
    val type: String,
)
