/*
 * Turns a stream of question lists into a stream of the single choice question with questionId:
 * each list the source emits goes to the nested collector, which takes the first question with
 * that id, casts it and forwards it. A list without that id throws NoSuchElementException, and a
 * matching question that is not a ChoiceQuestion throws ClassCastException.
 */
package app.assessments.submit

import models.AssessmentQuestion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QuestionChoiceFlow(
    private val source: Flow<List<AssessmentQuestion>>,
    private val questionId: String,
) : Flow<AssessmentQuestion.ChoiceQuestion> {

    override suspend fun collect(collector: FlowCollector<AssessmentQuestion.ChoiceQuestion>) {
        source.collect(QuestionChoiceCollector(collector, questionId))
    }

    class QuestionChoiceCollector(
        private val collector: FlowCollector<AssessmentQuestion.ChoiceQuestion>,
        private val questionId: String,
    ) : FlowCollector<List<AssessmentQuestion>> {

        override suspend fun emit(value: List<AssessmentQuestion>) {
            val question = value.first {
                it.id == questionId
            } as AssessmentQuestion.ChoiceQuestion
            collector.emit(question)
        }
    }
}
