/*
 * Shows an assessment's questions for answering and forwards each edit to a
 * SubmitAssessmentViewModel. getItemViewType separates text questions from all others, and
 * onCreateViewHolder builds the matching holder with the view model. onBindViewHolder sets the
 * shared title and description before the holder's bind fills in the answer part. Rows are matched
 * by question id, and a question whose data changed is bound again.
 */
package submit

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.assessments.submit.SubmitAssessmentViewModel
import com.branelor.cleelumwa.R
import models.AssessmentQuestion

/**
 * The questions of the submit screen: a text question edits its answer and shows its length
 * against the maximum; a choice question shows its choices as radio buttons, or check boxes when
 * more than one may be selected. Every change goes to the view model.
 */
class SubmitAdapter(
    private val viewModel: SubmitAssessmentViewModel
) : ListAdapter<AssessmentQuestion, SubmitAdapter.QuestionViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is AssessmentQuestion.TextQuestion) TYPE_TEXT else TYPE_CHOICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TEXT) {
            TextViewHolder(inflater.inflate(R.layout.item_text_question, parent, false), viewModel)
        } else {
            ChoiceViewHolder(inflater.inflate(R.layout.item_choice_question, parent, false), viewModel)
        }
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = getItem(position)
        holder.title.text = question.title
        holder.description.text = question.description
        // An empty description is hidden rather than left as a blank line.
        holder.description.visibility = if (question.description.isEmpty()) View.GONE else View.VISIBLE
        holder.bind(question)
    }

    abstract class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks these views fail when the holder is created.
         */
        val title: TextView = view.findViewById<TextView>(R.id.tv_question_title)!!
        val description: TextView = view.findViewById<TextView>(R.id.tv_question_description)!!

        abstract fun bind(question: AssessmentQuestion)
    }

    class TextViewHolder(view: View, private val viewModel: SubmitAssessmentViewModel) : QuestionViewHolder(view) {
        private val answer: EditText = view.findViewById<EditText>(R.id.et_answer)!!
        private val length: TextView = view.findViewById<TextView>(R.id.tv_answer_length)!!
        private var question: AssessmentQuestion.TextQuestion? = null

        init {
            // The watcher is added once per holder and kept across binds, so it reads whichever
            // question is bound now from the question field.
            answer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable) {
                    // The question is null while bind sets the text. That way the programmatic
                    // setText neither reports an answer nor sends one under the previous
                    // question's id.
                    val current = question ?: return
                    showLength(s.length, current.maxLength)
                    viewModel.onAnswerChanged(current.id, s.toString())
                }
            })
        }

        override fun bind(question: AssessmentQuestion) {
            // The order matters: clear the question, set the text, then store the new question.
            // Otherwise the watcher would send the loaded answer back as an edit.
            this.question = null
            question as AssessmentQuestion.TextQuestion
            answer.setText(question.answer)
            showLength(question.answer.length, question.maxLength)
            this.question = question
        }

        private fun showLength(length: Int, maxLength: Long) {
            this.length.text = "$length/$maxLength"
            // For example, a 120-character answer with a maximum of 100 shows "120/100" and uses
            // the same text as the field's error. At 100 characters or fewer there is no error.
            answer.error = if (length > maxLength) this.length.text else null
        }
    }

    class ChoiceViewHolder(view: View, private val viewModel: SubmitAssessmentViewModel) : QuestionViewHolder(view) {
        private val choices: RadioGroup = view.findViewById<RadioGroup>(R.id.choices)!!

        override fun bind(question: AssessmentQuestion) {
            question as AssessmentQuestion.ChoiceQuestion
            // The listener is cleared so that removing and adding buttons reports no checked
            // change; each button's own click listener sends its choice.
            choices.setOnCheckedChangeListener(null)
            choices.removeAllViews()
            question.choices.forEach { choice ->
                val button: CompoundButton = if (choice.multiple) CheckBox(choices.context) else RadioButton(choices.context)
                // A fresh id for each button lets the RadioGroup track which radio button is
                // checked, since the buttons are rebuilt on every bind.
                button.id = View.generateViewId()
                button.text = choice.title
                // The checked state comes from the model at each bind; a click only reports the
                // choice to the view model.
                button.isChecked = choice.isSelected
                button.setOnClickListener { viewModel.onChoiceClicked(choice) }
                choices.addView(button)
            }
        }
    }

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_CHOICE = 2

        val DIFF = object : DiffUtil.ItemCallback<AssessmentQuestion>() {
            // Two rows hold the same question when their ids match; equality of the items then
            // decides whether to rebind.
            override fun areItemsTheSame(oldItem: AssessmentQuestion, newItem: AssessmentQuestion) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AssessmentQuestion, newItem: AssessmentQuestion) = oldItem == newItem
        }
    }
}
