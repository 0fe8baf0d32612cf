package app.assessments.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.branelor.cleelumwa.R

/** Asks to save the answers without turning them in; saving runs [onSave]. */
class SettingsFragmentBase(
    private val onSave: () -> Unit = {},
) : DialogFragment() {

    /** The system recreates the dialog without its action, so the recreated one closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_save_answers, container, false).apply {
            findViewById<View>(R.id.btn_save)!!.setOnClickListener {
                onSave()
                dismiss()
            }
            findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }
        }
}
