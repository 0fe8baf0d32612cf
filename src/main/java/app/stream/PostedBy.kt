/*
 * Names the staff member who posted a stream item and gives their avatar URL.
 */
package app.stream

data class PostedBy(
    val firstName: String,
    val lastName: String,
    val staffId: String,
    val avatarUrl: String
)
