package app.proto

/** Reading an assessment's status code (1 not started, 2 started, 3 submitted, 4 graded). */
object StatusExtensions {
    /**
     * Only 4 counts as graded; submitted (3) does not.
     */
    const val GRADED = 4

    @JvmStatic
    fun isGraded(status: Int): Boolean = status == GRADED
}
