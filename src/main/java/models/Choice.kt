package models

/** A choice of a question; [multiple] when more than one choice of the question may be selected. */
data class Choice(
    val id: String,
    val questionId: String,
    val title: String,
    val isSelected: Boolean,
    val multiple: Boolean
)
