package labels

/** The words a message uses for a post's kind ("announcement", "assignment", "assessment"). */
object TypeAttributes {
    /**
     * lowercase() ignores the device locale, e.g. "Assignment" gives "assignment".
     */
    @JvmStatic
    fun label(kind: String): String = kind.lowercase()
}
