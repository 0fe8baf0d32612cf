/*
 * Lists the three post filter choices, in declaration order.
 */
package stream

enum class PostFilter {
    ALL_POSTS,
    ANNOUNCEMENTS,
    CLASSWORK
}
