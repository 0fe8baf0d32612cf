package app.assessments.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.FragmentClickListener
import app.ui.handlers.ActionClickListener
import com.branelor.cleelumwa.R

/**
 * Asks to turn the answers in, telling how many of the questions ([left] of [right]) are answered;
 * confirming runs [submit].
 */
class ConfirmFragment(
    private val left: Int = DEFAULT_VALUE,
    private val right: Int = DEFAULT_VALUE,
    submit: () -> Unit = {},
) : DialogFragment() {

    @JvmField
    val onConfirm: () -> Unit = submit

    /** The system recreates the dialog without its action, so the recreated one closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_turn_in, container, false).apply {
            findViewById<TextView>(R.id.tv_message)!!.text = getString(R.string.turn_in_answers_message, this@ConfirmFragment.left, this@ConfirmFragment.right)
            findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(ActionClickListener(this@ConfirmFragment, 2))
            findViewById<View>(R.id.btn_confirm)!!.setOnClickListener(FragmentClickListener(this@ConfirmFragment, 2))
        }

    companion object {
        const val DEFAULT_VALUE = 0
        const val REQUEST_CODE = 0
    }
}
