package stream

/** The post type a translation is asked for, from a post's view type. */
fun Int.toPostType(): String = when (this) {
    // Any other view type, announcements included, is asked for as an announcement.
    PostUI.ASSIGNMENT -> "assignment"
    PostUI.ASSESSMENT -> "assessment"
    else -> "announcement"
}
