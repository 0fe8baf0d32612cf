/*
 * Expandable card that holds a question field, a character count and a send button. Taps on the
 * arrow or the title toggle the card, which changes the layout through the binding's isExpanded
 * flag. A text watcher colours the count red past 500 characters. Send passes the field's text to
 * the listener set from outside and then locks the field and the button.
 */
package com.branelor.core_ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.branelor.cleelumwa.R
import com.google.android.material.card.MaterialCardView
import coreuibinding.HaveQuestionViewBinding
import common.orZero

class HaveQuestionView(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {
    private val binding: HaveQuestionViewBinding

    /**
     * Kept equal to binding.isExpanded; toggleExpanded always changes both together.
     */
    private var isExpanded = false
    /**
     * Must be set through setOnSendMessageClickListener before send is tapped, or reading it
     * throws an UninitializedPropertyAccessException.
     */
    private lateinit var onSendMessageOnClickListener: SendMessageListener

    init {
        val inflater = LayoutInflater.from(getContext())
        binding = DataBindingUtil.inflate(inflater, R.layout.have_question_view, this, true)

        binding.isExpanded = isExpanded
        binding.currentCharactersCount = 0
        // This limit matches the 501 upper bound in afterTextChanged below.
        binding.textLimit = 500

        binding.ivExpandArrow.setOnClickListener {
            toggleExpanded()
        }

        binding.tvHaveQuestion.setOnClickListener {
            toggleExpanded()
        }
        // After a send, the field and the button stay disabled; nothing in this view enables them
        // again.
        binding.btnSend.setOnClickListener {
            onSendMessageOnClickListener.onSend(questionText)
            binding.etQuestionText.setEnabled(false)
            binding.btnSend.setEnabled(false)
        }

        binding.etQuestionText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                return
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                return
            }

            override fun afterTextChanged(editable: Editable?) {
                // The range 0 until 501 covers 0 to 500, so 500 characters stay black and 501 turn
                // red. A null editable counts as 0.
                if (editable?.length.orZero() in 0 until
                    501
                ) {
                    binding.tvCharacterCount.setTextColor(resources.getColor(android.R.color.black, null))
                } else {
                    binding.tvCharacterCount.setTextColor(resources.getColor(R.color.primaryRed, null))
                }
            }
        })
    }

    private val questionText: String
        get() = binding.etQuestionText.text.toString()

    /**
     * The arrow's content description names the next action: "expand" while collapsed and
     * "collapse" while expanded.
     */
    fun toggleExpanded() {
        if (isExpanded) {
            binding.isExpanded = false
            isExpanded = false
            binding.ivExpandArrow.setBackgroundResource(R.drawable.ic_dropdown_arrow_black)
            binding.ivExpandArrow.contentDescription = context.getString(R.string.expand_content)
        } else {
            binding.isExpanded = true
            isExpanded = true
            binding.ivExpandArrow.setBackgroundResource(R.drawable.ic_dropdown_black_expanded)
            binding.ivExpandArrow.contentDescription = context.getString(R.string.collapse_content)
        }
    }

    fun setOnSendMessageClickListener(onSendMessageClickListener: SendMessageListener) {
        this.onSendMessageOnClickListener = onSendMessageClickListener
    }

    /**
     * An empty name falls back to the generic hint instead of one that names a blank teacher.
     */
    fun setTeacherHint(teacherFullName: String) {
        if (teacherFullName.isNotEmpty()) {
            binding.etQuestionText.hint =
                this.resources.getString(R.string.send_message_hint_teacher, teacherFullName)
        } else binding.etQuestionText.hint = this.resources.getString(R.string.send_message_hint_generic)
    }

    fun interface SendMessageListener {
        fun onSend(messageBody: String)
    }

    companion object {
        /** The value the merged click listeners' question-view cases read. */
        const val placeholderValue = 0

        /** The send button's click (ResendClickListener kind 0). */
        @JvmStatic
        fun onSendClick(view: HaveQuestionView, clicked: android.view.View?) {
            // performClick runs the send listener set in init, just like a real tap, including
            // disabling the field and button.
            view.binding.btnSend.performClick()
        }
    }
}
