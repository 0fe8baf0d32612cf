/*
 * Shows a form's questions in a RecyclerView and passes the user's input back to
 * FormV2DetailsViewModel. Each holder watches its text box for its whole life and sends typed text
 * through answer. Choices go through chooseOption on a nested options adapter. The list is diffed
 * by question id, so a new list from the view model rebinds only the questions that changed.
 */
package forms

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import formsui.QuestionUi

/**
 * The questions of a form: a text box for a text question, the choices (OptionsAdapter) for a
 * one-choice or multi-select question, and an error line while a required question is left empty.
 */
class QuestionsAdapter(private val viewModel: FormV2DetailsViewModel) :
    ListAdapter<QuestionUi, QuestionsAdapter.QuestionViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<QuestionUi>() {
            // The same id means the same question. Contents are compared with equals, so a changed
            // answer or option list rebinds the row.
            override fun areItemsTheSame(oldItem: QuestionUi, newItem: QuestionUi) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: QuestionUi, newItem: QuestionUi) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.form_question_item, parent, false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view), TextWatcher {
        private val title: TextView = view.findViewById<TextView>(R.id.question_title)!!
        private val answerLayout: View = view.findViewById<View>(R.id.answer_layout)!!
        private val answerInput: EditText = view.findViewById<EditText>(R.id.answer_input)!!
        private val optionsList: RecyclerView = view.findViewById<RecyclerView>(R.id.options_list)!!
        private val error: TextView = view.findViewById<TextView>(R.id.question_error)!!
        private var question: QuestionUi? = null
        /**
         * Id of the question the current options adapter was made for, or -1 until one is made. A
         * holder is reused for other questions, so a mismatch forces a new adapter.
         */
        private var optionsQuestion = -1

        init {
            optionsList.layoutManager = LinearLayoutManager(view.context)
            answerInput.addTextChangedListener(this)
        }

        fun bind(item: QuestionUi) {
            question = item
            title.text = if (item.required) "${item.title} *" else item.title
            val isText = item.type == QuestionUi.TYPE_TEXT
            answerLayout.visibility = if (isText) View.VISIBLE else View.GONE
            optionsList.visibility = if (isText) View.GONE else View.VISIBLE
            if (isText) {
                // setText runs only when the text differs. Rebinding after each keystroke
                // therefore keeps the cursor in place, and the watcher sees its own text and sends
                // nothing.
                if (answerInput.text.toString() != item.answer) answerInput.setText(item.answer)
            } else {
                val adapter = (optionsList.adapter as? OptionsAdapter)?.takeIf { optionsQuestion == item.id }
                    ?: OptionsAdapter(item.type, item, viewModel) { option -> viewModel.chooseOption(item.id, option) }
                        .also { optionsList.adapter = it }
                optionsQuestion = item.id
                adapter.submitList(item.options)
            }
            // The error line shows while the question's id is among the view model's missing
            // answers.
            val missing = viewModel.missingAnswers.value.orEmpty().any { it.id == item.id }
            error.visibility = if (missing) View.VISIBLE else View.GONE
        }

        override fun afterTextChanged(s: Editable?) {
            val item = question ?: return
            // Only text questions send answers, and only when the text differs from the last known
            // answer. Keeping that copy stops repeat events with the same text from sending it
            // again. Clearing the box does not bring the error back until the next bind.
            if (item.type == QuestionUi.TYPE_TEXT && s.toString() != item.answer) {
                viewModel.answer(item.id, s.toString())
                question = item.copy(answer = s.toString())
                if (s.toString().isNotBlank()) error.visibility = View.GONE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
