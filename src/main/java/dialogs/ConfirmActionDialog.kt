package dialogs

import androidx.fragment.app.DialogFragment

/** A yes/no dialog whose confirm button calls [confirmListener] and closes (ui/handlers FragmentClickListener kind 2). */
class ConfirmActionDialog(@JvmField val confirmListener: ConfirmListener) : DialogFragment() {

    /**
     * A fun interface, so Kotlin callers can pass a lambda as the listener.
     */
    fun interface ConfirmListener {
        fun onConfirmed()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
