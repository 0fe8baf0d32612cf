/*
 * Turns a repository flow of assessment results into screen state. loadAssessment collects the
 * flow in viewModelScope, replaces the state with mapped questions on each success, and on an
 * error posts a message and then a back event. map builds one row per question result, choosing
 * the text or the choice shape by the question's type and turning point strings into whole
 * numbers.
 */
package graded

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.assessment.model.QuestionChoice
import app.assessment.model.Results
import app.ui.BaseViewModel
import assessment.AssessmentRepository
import assessment.QuestionChoiceUI
import assessment.QuestionResultUi
import assessment.TeacherUI
import com.branelor.cleelumwa.R
import common.Event
import common.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import results.QuestionResultType

/**
 * Loads a graded assessment's results: each question with the answer given, the points and the
 * feedback. A failed load shows the message and leaves the screen.
 */
class AssessmentViewModel(
    application: Application,
    private val repository: AssessmentRepository
) : BaseViewModel() {

    /**
     * Read once at construction and used whenever the error carries no message or an empty one.
     */
    private val couldNotLoadMessage = application.getString(R.string.could_not_load_results)

    private val state = MutableLiveData(GradedState())
    val stateLive: LiveData<GradedState> = state
    private val messageState = MutableLiveData<Event<String>>()
    val messageLive: LiveData<Event<String>> = messageState
    private val backState = MutableLiveData<Event<Any>>()
    val backEvent: LiveData<Event<Any>> = backState

    fun loadAssessment(assessmentId: String) {
        // Each call starts a collection that lasts until the view model is cleared; loading states
        // fall to the else branch and change nothing.
        repository.getResults(assessmentId)
            .onEach { resource ->
                when (resource) {
                    is Resource.Success -> state.value = GradedState(map(resource.data))
                    is Resource.Error -> {
                        // LiveData setValue dispatches to active observers at once, so the message
                        // is delivered before the back event set on the next line.
                        messageState.value = Event(resource.message?.takeIf { it.isNotEmpty() } ?: couldNotLoadMessage)
                        backState.value = Event(Any())
                    }
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    private fun map(results: Results): List<QuestionResultUi> = results.questionResults.map { result ->
        val question = result.question
        val pointsGiven = result.pointsGiven.toPoints()
        val maxPoints = question.points.toPoints()
        // First and last names are joined and trimmed, so a first name of "Sam" with an empty last
        // name gives "Sam" rather than "Sam ".
        val reviewer = TeacherUI(
            result.reviewer.id,
            "${result.reviewer.firstName} ${result.reviewer.lastName}".trim(),
            result.reviewer.avatarUrl
        )
        if (question.type.isText) {
            QuestionResultUi.TextQuestionResultUI(
                questionId = question.id,
                type = question.type,
                pointsGiven = pointsGiven,
                maxPoints = maxPoints,
                title = question.title,
                description = question.description,
                reviewer = reviewer,
                feedback = result.feedback,
                autoGraded = result.autoGraded,
                resultType = QuestionResultType.of(pointsGiven, maxPoints),
                answerText = result.answerText
            )
        } else {
            // Correct choices come from the question's own choices flagged as correct, while
            // selected ones come from the result.
            QuestionResultUi.ChoiceQuestionResultUI(
                questionId = question.id,
                type = question.type,
                pointsGiven = pointsGiven,
                maxPoints = maxPoints,
                title = question.title,
                description = question.description,
                reviewer = reviewer,
                feedback = result.feedback,
                autoGraded = result.autoGraded,
                resultType = QuestionResultType.of(pointsGiven, maxPoints),
                correctChoices = question.choices.filter { it.isCorrectAnswer }.map { it.toUi() },
                selectedChoices = result.selectedChoices.map { it.toUi() }
            )
        }
    }

    private fun QuestionChoice.toUi() = QuestionChoiceUI(id, title)

    /**
     * Parses as a double and truncates: "7.5" gives 7, "-2.9" gives -2, and "abc" or an empty
     * string gives 0.
     */
    private fun String.toPoints(): Int = toDoubleOrNull()?.toInt() ?: 0
}
