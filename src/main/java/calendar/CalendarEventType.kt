package calendar

/**
 * The kind of a school section; the server sends it by name.
 */
enum class CalendarEventType {
    /**
     * fromName matches these names exactly, case included, so renaming a constant changes which
     * server name maps to it.
     */
    HOME, LIVE_FEED, NEWS, COMBINED_FEED, EVENTS, ATHLETIC, STAFF, DINING, NOTIFICATIONS, DOCUMENTS,
    PAGES, FORMS, FORMS_V2, UNKNOWN;

    companion object {
        /** A name this app does not know gives UNKNOWN, which the menu reports as not supported. */
        @JvmStatic
        fun fromName(name: String?): CalendarEventType = values().firstOrNull { it.name == name } ?: UNKNOWN
    }
}
