package ui

/** A dialog that closes itself once its choice is made. */
interface DialogContract {
    /**
     * Same signature as DialogFragment.dismiss, so a DialogFragment satisfies it as is.
     */
    fun dismiss()
}
