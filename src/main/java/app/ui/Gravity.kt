package app.ui

/** The side a message row is drawn on: others' messages on the left, the user's own on the right. */
enum class Gravity {
    /**
     * Only two sides, so every row is drawn on exactly one of them.
     */
    LEFT,
    RIGHT
}
