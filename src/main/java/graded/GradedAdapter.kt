/*
 * Shows graded questions in a RecyclerView list. The ListAdapter diffs MarkedQuestionUI items by
 * question id, each row is inflated from item_graded_question, and binding unwraps the item's
 * question and fills five text views. Text questions show the typed answer, and choice questions
 * show their selected choices, one per line.
 */
package graded

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import assessment.QuestionResultUi
import com.branelor.cleelumwa.R
import com.branelor.rooms.assessments.graded_view.MarkedQuestionUI

/** Each graded question: title, points given of the maximum, the answer given, the feedback and who graded it. */
class GradedAdapter : ListAdapter<MarkedQuestionUI, GradedAdapter.GradedViewHolder>(DIFF) {

    /**
     * Inflated without attaching, since the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GradedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_graded_question, parent, false))

    override fun onBindViewHolder(holder: GradedViewHolder, position: Int) = holder.bind(getItem(position).question)

    class GradedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a layout missing any of these ids fail when the holder is created, not
        // during binding.
        private val title: TextView = view.findViewById<TextView>(R.id.tv_question_title)!!
        private val points: TextView = view.findViewById<TextView>(R.id.tv_points)!!
        private val answer: TextView = view.findViewById<TextView>(R.id.tv_answer)!!
        private val feedback: TextView = view.findViewById<TextView>(R.id.tv_feedback)!!
        private val reviewer: TextView = view.findViewById<TextView>(R.id.tv_reviewer)!!

        fun bind(question: QuestionResultUi) {
            val resources = itemView.resources
            // Filled for every question first: 3 points given of 5 formats points_of with "3" and
            // "5".
            points.text = resources.getString(R.string.points_of, question.pointsGiven.toString(), question.maxPoints.toString())
            when (question) {
                is QuestionResultUi.TextQuestionResultUI -> {
                    title.text = question.title
                    answer.text = question.answerText
                    feedback.text = resources.getString(R.string.feedback_label, question.feedback)
                    // The feedback text is still set when it is empty, but the row hides it in
                    // that case.
                    feedback.visibility = if (question.feedback.isEmpty()) View.GONE else View.VISIBLE
                    reviewer.text = if (question.autoGraded) resources.getString(R.string.auto_graded)
                    else resources.getString(R.string.reviewed_by, question.reviewer.name)
                }
                is QuestionResultUi.ChoiceQuestionResultUI -> {
                    title.text = question.title
                    // Selected choices titled A and C show as two lines, and no selection shows an
                    // empty answer.
                    answer.text = question.selectedChoices.joinToString("\n") { it.title }
                    feedback.text = resources.getString(R.string.feedback_label, question.feedback)
                    feedback.visibility = if (question.feedback.isEmpty()) View.GONE else View.VISIBLE
                    // Auto-graded results show the auto_graded string in place of the reviewer's
                    // name.
                    reviewer.text = if (question.autoGraded) resources.getString(R.string.auto_graded)
                    else resources.getString(R.string.reviewed_by, question.reviewer.name)
                }
            }
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<MarkedQuestionUI>() {
            // Rows count as the same when their question ids match, so a changed question with the
            // same id is redrawn in place.
            override fun areItemsTheSame(oldItem: MarkedQuestionUI, newItem: MarkedQuestionUI) =
                oldItem.question.questionId == newItem.question.questionId
            // Contents are compared with the equals of MarkedQuestionUI.
            override fun areContentsTheSame(oldItem: MarkedQuestionUI, newItem: MarkedQuestionUI) = oldItem == newItem
        }
    }
}
