/*
 * Backs an assessment answering screen. loadQuestions fills two state flows with the same mapped
 * list, and the answer and choice handlers then rewrite only savedQuestions. The submit paths read
 * savedQuestions to validate it, compare it against the loaded snapshot in editedQuestions, and
 * send answers through the repository. Outcomes reach the screen as Event values, each through a
 * private mutable LiveData with a public read-only view, while the nested flow classes derive
 * per-choice state and the length check from savedQuestions. loadQuestions must run first because
 * it sets assessmentId, which submitAnswers reads.
 */
package app.assessments.submit

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.ui.BaseViewModel
import models.AssessmentQuestion
import models.Choice
import models.QuestionInput
import com.branelor.cleelumwa.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import common.Event
import common.Resource
import common.isPositive
import common.isTrue
import assessment.AssessmentRepository
import app.assessment.model.SubmitAnswer
import app.assessment.model.SubmitQuestion

class SubmitAssessmentViewModel(
    application: Application,
    private val repository: AssessmentRepository,
    private val uiMapper: AssessmentUiMapper
) : BaseViewModel() {

    /**
     * Set only by loadQuestions; reading it before then, as submitAnswers does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var assessmentId: String

    /**
     * Working copy: every answer and choice handler replaces this list, and every derived flow and
     * submit path reads it.
     */
    private val savedQuestions = MutableStateFlow<List<AssessmentQuestion>>(emptyList())

    /**
     * Keeps the list as loaded; nothing here changes it after loadQuestions, so onSubmitClicked
     * compares it with savedQuestions to detect edits.
     */
    private val editedQuestions = MutableStateFlow<List<AssessmentQuestion>>(emptyList())
    val editedQuestionsLive = editedQuestions.asLiveData()

    /**
     * Holds null until the first emission, which comes only once the LiveData is observed.
     */
    val allAnsweredLive = AllAnsweredFlow(savedQuestions).asLiveData()

    private val loadingState = MutableLiveData<Event<Boolean>>();
    val loadingLive = loadingState as LiveData<Event<Boolean>>
    private val errorMessageState = MutableLiveData<Event<String>>();
    val errorMessageLive = errorMessageState as LiveData<Event<String>>
    private val submitSuccessState = MutableLiveData<Event<Any>>();
    val submitSuccessLive = submitSuccessState as LiveData<Event<Any>>
    private val submitCompleteState = MutableLiveData<Event<Any>>();
    val submitCompleteLive = submitCompleteState as LiveData<Event<Any>>

    private fun setLoadingState(loading: Boolean) {
        loadingState.value = Event(loading)
    }

    val couldNotLoadQuestionsMessage = application.getString(R.string.could_no_load_questions)
    val submitErrorMessage = application.getString(R.string.there_was_an_error_when_submitting_the_answers)

    private val choiceInputState = MutableLiveData<Event<QuestionInput>>();
    val choiceInputLive = choiceInputState as LiveData<Event<QuestionInput>>
    private val confirmSubmitState = MutableLiveData<Event<Any>>();
    val confirmSubmitLive = confirmSubmitState as LiveData<Event<Any>>
    private val incompleteState = MutableLiveData<Event<Any>>();
    val incompleteLive = incompleteState as LiveData<Event<Any>>
    private val messageResIdState = MutableLiveData<Event<Int>>();
    val messageResIdLive = messageResIdState as LiveData<Event<Int>>

    /** Loads the questions with the answers saved so far; they are both what is shown and what is edited. */
    fun loadQuestions(assessmentId: String) {
        this.assessmentId = assessmentId
        viewModelScope.launch {
            setLoadingState(true)
            // Waits for the first non-Loading result of each call in turn, so the submission
            // request starts only after the questions result arrives.
            val questions = repository.getQuestions(assessmentId).first { it !is Resource.Loading }
            val submission = repository.getSubmission(assessmentId).first { it !is Resource.Loading }
            setLoadingState(false)
            // Any non-Success result from either call leaves both lists as they were and posts the
            // load error.
            if (questions is Resource.Success && submission is Resource.Success) {
                val list = uiMapper.map(questions.data, submission.data)
                savedQuestions.value = list
                // Both flows get the same list, so they compare equal until a handler replaces
                // savedQuestions.
                editedQuestions.value = list
            } else {
                errorMessageState.value = Event(couldNotLoadQuestionsMessage)
            }
        }
    }

    fun onAnswerChanged(questionId: String, answer: String) {
        // Only a TextQuestion with the matching id gets the new answer; an unknown id yields an
        // equal list, which the StateFlow does not re-emit.
        savedQuestions.value = savedQuestions.value.map { question ->
            if (question is AssessmentQuestion.TextQuestion && question.id == questionId) question.copy(answer = answer) else question
        }
    }

    /** Selects the choice; a choice of a multiple-answer question is toggled instead, and a single-answer question keeps only this one. */
    fun onChoiceClicked(choice: Choice) {
        savedQuestions.value = savedQuestions.value.map { question ->
            if (question is AssessmentQuestion.ChoiceQuestion && question.id == choice.questionId) {
                question.copy(choices = question.choices.map {
                    when {
                        // The clicked choice is set to true unless it is multiple, in which case
                        // it toggles; other multiple choices are kept and other single choices
                        // cleared. Example: A single and selected, B single; clicking B gives A
                        // false, B true, and clicking B again keeps B true.
                        it.id == choice.id -> it.copy(isSelected = !it.multiple || !it.isSelected)
                        it.multiple -> it
                        else -> it.copy(isSelected = false)
                    }
                })
            } else question
        }
    }

    /**
     * Turning in scrolls to the first question that is required and unanswered or whose text is
     * over its length; when there is none, it asks to confirm with the count of answered questions.
     */
    fun onTurnInClicked() {
        val questions = savedQuestions.value
        // Finds the first question that is required and unanswered, or is a text question longer
        // than its maxLength; the result is -1 when every question passes.
        val invalid = questions.indexOfFirst { question ->
            (question.requiredAnswer && !isQuestionAnswered(question)) ||
                (question is AssessmentQuestion.TextQuestion && question.answer.length > question.maxLength.toInt())
        }
        if (invalid >= 0) {
            // The posted Int is the list index of the failing question, e.g. 2 when the third
            // question fails.
            messageResIdState.value = Event(invalid)
        } else {
            // Example: five questions with three answered post QuestionInput(3, 5).
            choiceInputState.value = Event(QuestionInput(questions.count(::isQuestionAnswered), questions.size))
        }
    }

    fun onSubmitClicked() {

        // Structural list equality: when no handler has changed savedQuestions since loading,
        // nothing is checked and completion is signalled directly.
        if (editedQuestions.value != savedQuestions.value) {

            // asLiveData only collects while observed: the screen observes it from its start.
            if (allAnsweredLive.value.isTrue()) {

                confirmSubmitState.value = Event(Any())

            } else {
                incompleteState.value = Event(Any())
            }

        } else {
            emitSubmitComplete()
        }


    }

    fun emitSubmitComplete() {
        submitCompleteState.value = Event(Any())
    }

    fun getChoiceLiveData(
        choice: Choice
    ): LiveData<Choice?> {

        // Narrows savedQuestions to the choice's question and then to the choice with the same id,
        // so the LiveData emits that choice's current state on each list change, including changes
        // to other questions. A missing question or choice id throws NoSuchElementException, and a
        // non-choice question throws ClassCastException.
        val questionFinder = QuestionFinder(savedQuestions, choice)
        val answerFinder = AnswerFinder(questionFinder, choice)
        return answerFinder.asLiveData()

    }

    fun isQuestionAnswered(question: AssessmentQuestion): Boolean {

        return when (question) {

            is AssessmentQuestion.TextQuestion -> {
                question.answer.isNotEmpty()
            }

            is AssessmentQuestion.ChoiceQuestion -> {
                // Counts the selected choices, so a question with none selected counts as
                // unanswered.
                question.choices.count { it.isSelected }.isPositive
            }
        }


    }

    fun submitAnswers(showLoading: Boolean) {
        // Text questions send their answer even when it is empty; choice questions send only the
        // ids of selected choices, which gives an empty list when none is selected.
        val questions = savedQuestions.value.map { question ->
            when (question) {
                is AssessmentQuestion.TextQuestion -> SubmitQuestion(
                    questionId = question.id,
                    type = question.type,
                    answerText = question.answer
                )
                is AssessmentQuestion.ChoiceQuestion -> SubmitQuestion(
                    questionId = question.id,
                    type = question.type,
                    choices = question.choices.filter { choice ->
                        choice.isSelected
                    }.map { choice ->
                        SubmitAnswer(
                            choiceId = choice.id
                        )
                    }
                )
            }
        }

        // Each call starts a separate collection in viewModelScope, so repeated calls submit
        // concurrently, and all are cancelled when the ViewModel is cleared.
        repository
            .submitAnswers(assessmentId, showLoading, questions)
            .flowOn(Dispatchers.IO)
            .onEach { resource ->
                val isError = resource is Resource.Error
                val isResponse = resource is Resource.Success
                // Any resource that is neither Error nor Success counts as in progress, and the
                // spinner shows only when showLoading is true.
                if (!isError && !isResponse) {
                    resource.consume()
                    if (showLoading) setLoadingState(true)
                }

                if (isError) {
                    resource.consume()
                    // Loading is cleared even when showLoading was false.
                    setLoadingState(false)

                    errorMessageState.value = Event(submitErrorMessage)
                }

                if (isResponse) {
                    resource.consume()
                    setLoadingState(false)

                    // The success event depends on showLoading, but completion is signalled on
                    // every Success.
                    if (showLoading) submitSuccessState.value = Event(Any())
                    emitSubmitComplete()
                }

            }
            .launchIn(viewModelScope)
    }

    /**
     * Maps each list from source to the first question whose id equals choice.questionId.
     */
    class QuestionFinder(
        private val source: Flow<List<AssessmentQuestion>>,
        private val choice: Choice,
    ) : Flow<AssessmentQuestion> {

        override suspend fun collect(collector: FlowCollector<AssessmentQuestion>) {
            source.collect(QuestionFinderCollector(collector, choice))
        }

        class QuestionFinderCollector(
            private val collector: FlowCollector<AssessmentQuestion>,
            private val choice: Choice,
        ) : FlowCollector<List<AssessmentQuestion>> {

            override suspend fun emit(value: List<AssessmentQuestion>) {
                val question = value.first {
                    it.id == choice.questionId
                }
                collector.emit(question)
            }
        }
    }

    /**
     * Maps each question to its choice with choice.id; the declared type allows null, but this
     * collector never emits null.
     */
    class AnswerFinder(
        private val source: Flow<AssessmentQuestion>,
        private val choice: Choice,
    ) : Flow<Choice?> {

        override suspend fun collect(collector: FlowCollector<Choice?>) {
            source.collect(AnswerFinderCollector(collector, choice))
        }

        class AnswerFinderCollector(
            private val collector: FlowCollector<Choice?>,
            private val choice: Choice,
        ) : FlowCollector<AssessmentQuestion> {

            override suspend fun emit(value: AssessmentQuestion) {
                val answer = (value as AssessmentQuestion.ChoiceQuestion).choices.first {
                    it.id == choice.id
                }
                collector.emit(answer)
            }
        }
    }


    /**
     * Emits one Boolean per source list: true when every text answer's length is at most its
     * maxLength, e.g. false for a 12-character answer with maxLength 10. An empty list yields
     * true.
     */
    class AllAnsweredFlow(
        private val source: Flow<List<AssessmentQuestion>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(AllAnsweredCollector(collector))
        }

        class AllAnsweredCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<List<AssessmentQuestion>> {
            override suspend fun emit(value: List<AssessmentQuestion>) {

                // Text answers must stay within their maximum length; choice questions always pass.
                val allAnswered = value.all { question ->
                    when (question) {

                        is AssessmentQuestion.TextQuestion -> {
                            question.answer.length <= question.maxLength.toInt()
                        }

                        is AssessmentQuestion.ChoiceQuestion -> {
                            true
                        }

                    }
                }

                collector.emit(allAnswered)
            }

        }
    }

}
