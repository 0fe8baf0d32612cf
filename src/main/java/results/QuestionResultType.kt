package results

/** How a graded question came out: all its points, some of them or none. */
enum class QuestionResultType {
    CORRECT,
    PARTIALLY_CORRECT,
    INCORRECT;

    companion object {
        /**
         * For example, 5 or 6 of 5 is CORRECT, 2 of 5 is PARTIALLY_CORRECT, and 0 or fewer is
         * INCORRECT. With maxPoints 0, even 0 points counts as CORRECT.
         */
        fun of(pointsGiven: Int, maxPoints: Int): QuestionResultType = when {
            pointsGiven >= maxPoints -> CORRECT
            pointsGiven > 0 -> PARTIALLY_CORRECT
            else -> INCORRECT
        }
    }
}
