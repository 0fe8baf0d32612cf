package grading

/** Whether an assessment's status code (4) says it was graded. */
object GradingStatus {
    /**
     * Only this exact code counts as graded; every other value is not graded.
     */
    const val GRADED = 4

    @JvmStatic
    fun isGraded(status: Int): Boolean = status == GRADED
}
