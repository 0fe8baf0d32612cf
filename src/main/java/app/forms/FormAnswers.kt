package app.forms

/**
 * The answers of one form, each under the position ([Answer.id]) and name of its question.
 */
data class FormAnswers(val answers: List<Answer>) {
    /**
     * id is the question's position in the form.
     */
    data class Answer(@JvmField val id: Int, @JvmField val name: String, @JvmField val value: String)
}
