package app.submit_assignment.support

import androidx.navigation.fragment.findNavController
import com.branelor.app.submit_assignment.ViewAssignmentFragment

/** Leaving the assignment with unsaved changes, once confirmed: back to the previous screen (FragmentStateObserver). */
class ExitDialogListener(private val fragment: ViewAssignmentFragment) : () -> Unit {
    override fun invoke() {
        // Pops one entry. When nothing is left to pop, it returns false and the screen stays.
        fragment.findNavController().popBackStack()
    }
}
