package app.assessment.model

/** The kind of a question, as the server names it in questionType. */
enum class QuestionType {
    QUESTION_TYPE_UNSPECIFIED,
    QUESTION_TYPE_SHORT_ANSWER,
    QUESTION_TYPE_PARAGRAPH,
    QUESTION_TYPE_MULTIPLE_CHOICE,
    QUESTION_TYPE_CHECKBOXES;

    /** Short answer and paragraph questions take text; the others take choices. */
    val isText: Boolean get() = this == QUESTION_TYPE_SHORT_ANSWER || this == QUESTION_TYPE_PARAGRAPH

    companion object {
        /**
         * Any name not listed, and a null name, fall back to QUESTION_TYPE_UNSPECIFIED, which
         * isText treats as a choice question.
         */
        fun of(name: String?): QuestionType = values().firstOrNull { it.name == name } ?: QUESTION_TYPE_UNSPECIFIED
    }
}
