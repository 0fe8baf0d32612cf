package app.assessments.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.classwork.ui.ClickDispatcher
import app.menu.schools.FragmentClickListener
import com.branelor.cleelumwa.R

/**
 * Tells that some answers are not valid: leaving runs [cancel] (the screen closes without saving),
 * staying only dismisses.
 */
class ScreenFragment(
    cancel: () -> Unit = {},
) : DialogFragment() {

    @JvmField
    val onDismissed: () -> Unit = cancel

    /** The system recreates the dialog without its action, so the recreated one closes at once. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_incomplete, container, false).apply {
            findViewById<View>(R.id.btn_leave)!!.setOnClickListener(ClickDispatcher(this@ScreenFragment, 2))
            findViewById<View>(R.id.btn_stay)!!.setOnClickListener(FragmentClickListener(this@ScreenFragment, 3))
        }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
