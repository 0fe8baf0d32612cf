package app.ui.handlers

import models.WardUi

/** The ward picker's choice: shows that ward's rooms. */
class WardSelectedListener(private val fragment: WardFragment) : (WardUi) -> Unit {
    /**
     * Goes through the activity's view model, which also reloads that ward's details and classes.
     */
    override fun invoke(ward: WardUi) {
        fragment.getViewModel().selectWard(ward)
    }
}
