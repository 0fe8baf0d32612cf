/*
 * Runs a form for reporting one message. The user picks a reason from radio buttons and types text
 * whose length is shown against MAX_INPUT. reportState takes its id from the navigation argument
 * item and its reasonType from setReportReason. submitReport sends args.item with that reason
 * through MessagesThreadViewModel. Observers on the view model set whether the submit button is
 * enabled and react to flag, send-status and event updates. A Timer is created on the first
 * counter update and cancelled in onDestroyView.
 */
package com.branelor.rooms.message_thread.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.cleelumwa.R
import app.rooms.databinding.ReportMessageBinding
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel
import base.OnBackClickListener
import app.home.HomeUiStateObserver
import app.observers.ScreenObserver
import status.SendStatusObserver
import buttons.SubmitClickListener
import reasons.ReportReasons
import java.util.Timer
import messagethread.ui.MessagesThreadViewModel
import messagethread.ui.ReportMessageFragmentArgs
import messagethread.ui.ReportRadioListener
import messagethread.ui.TranslateVisibilityTask
import model.ui.FlagMessageForm

class ReportMessageFragment : BaseViewModelFragment<ReportMessageBinding>() {

    private val args: ReportMessageFragmentArgs by navArgs()

    private val messagesThreadViewModel: MessagesThreadViewModel by viewModels { viewModelFactory }

    private var reportState = FlagMessageForm()

    private var visibilityTimer: Timer? = null

    override fun getLayoutResId(): Int = R.layout.fragment_report_message

    public override fun getViewModel(): BaseViewModel = messagesThreadViewModel

    override fun setupViews() {
        with(binding) {
            val question = SpannableString(getString(R.string.report_reason))
            // Colours only the character at index 18 of the report_reason string red. The string
            // needs at least 19 characters, or setSpan throws IndexOutOfBoundsException.
            question.setSpan(ForegroundColorSpan(Color.RED), 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            reasonTitle.text = question

            reasonRadio.setOnCheckedChangeListener(ReportRadioListener(this@ReportMessageFragment))

            etReport.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(text: Editable?) {
                    // Each edit refreshes the counter with the new text length; a null Editable
                    // skips the update.
                    text?.let { updateCharCounter(it.length) }
                }
            })

            submitButton.setOnClickListener(SubmitClickListener(this@ReportMessageFragment, 7))

            messagesThreadViewModel.isFlaggedOnly.observe(viewLifecycleOwner, ScreenObserver(this@ReportMessageFragment, 10))

            messagesThreadViewModel.sendStatus.observe(viewLifecycleOwner, SendStatusObserver(this@ReportMessageFragment, 12))

            // Comparing with true keeps the button disabled when the value is null.
            messagesThreadViewModel.isSendEnabledView.observe(viewLifecycleOwner) { submitButton.isEnabled = it == true }

            messagesThreadViewModel.events.observe(viewLifecycleOwner, HomeUiStateObserver(this@ReportMessageFragment, 12))

            toolbar.setNavigationOnClickListener(OnBackClickListener(this@ReportMessageFragment, 4))

            // The report carries the id of the navigation argument item; reasonType is filled in
            // later by setReportReason.
            reportState.id = args.item.id
        }
    }

    @SuppressLint("StringFormatMatches")
    fun updateCharCounter(length: Int) {
        with(binding) {
            // With 120 characters typed, the counter format gets 120 and MAX_INPUT, 5000.
            charCounter.text = getString(R.string.char_counter).format(length, MAX_INPUT)

            // Each call schedules the task on a shared Timer, run after DELAY_TIME, 50 ms, on a
            // background thread.
            val timer = visibilityTimer ?: Timer().also { visibilityTimer = it }
            // Earlier tasks are not cancelled, so quick typing queues one task per change, each
            // carrying the length at that moment.
            timer.schedule(TranslateVisibilityTask(messagesThreadViewModel, length), DELAY_TIME)
        }
    }

    fun setReportReason(optionPosition: Int) {
        // The radio position is turned into a reason through ReportReasons.fromIndex.
        reportState.reasonType = ReportReasons.fromIndex(optionPosition)
        // postValue delivers the value to observers on the main thread later, not during this
        // call.
        messagesThreadViewModel.isUploading.postValue(true)

        // Picking a reason refreshes the counter and schedules another visibility task for the
        // current text length.
        binding.etReport.text?.let { updateCharCounter(it.length) }
    }

    /** Sends the report: the reason chosen, for the message the form was opened with. */
    fun submitReport() = messagesThreadViewModel.submitReport(args.item, reportState.reasonType)

    /** The thread the reported message is in, to go back to. */
    fun reportedThread() = args.thread

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun onDestroyView() {
        // Cancelling ends the Timer's thread and drops pending tasks. A cancelled Timer cannot
        // schedule again, so the field is cleared and the next view creates a fresh one.
        visibilityTimer?.cancel()
        visibilityTimer = null
        super.onDestroyView()
    }

    companion object {
        const val defaultPosition = 0
    }
}

/**
 * The maximum shown beside the current length in the character counter.
 */
private const val MAX_INPUT = 5_000

private const val DELAY_TIME: Long = 50
