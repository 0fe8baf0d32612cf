package enums

import app.stream.SubmissionStatus

/**
 * The position of a classwork row's status among the states its button knows: 0 not started or not
 * submitted, 1 started or submitted, 2 submitted (assessment) or reviewed (assignment), 3 graded.
 */
object EnumOrdinals {

    /** An assessment's status code (1 not started, 2 started, 3 submitted, 4 graded). */
    @JvmStatic
    fun ordinal(status: Int): Int = status - 1

    /** An assignment's submission status, grouped as the stream groups it. */
    @JvmStatic
    fun ordinal(status: SubmissionStatus): Int = when (status.ordinal) {
        0, 1 -> 0
        2, 3 -> 1
        4 -> 2
        else -> 3
    }
}
