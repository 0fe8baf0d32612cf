package badgemenu

import androidx.lifecycle.MutableLiveData
import app.ui.BaseViewModel
import classes.ClassesRepository
import common.Event

/**
 * The rooms section menu with badge counts (app.databinding FragmentBlurBinding and its
 * BadgeItemBinding rows): a row's click selects its section type, the close button posts a
 * [menuEvent].
 */
class BadgeViewModel(classesRepository: ClassesRepository) : BaseViewModel() {

    /**
     * Goes straight to the repository; this view model keeps no section state.
     */
    @JvmField
    val typeSelector = TypeSelector { type -> classesRepository.selectType(type) }

    @JvmField
    val menuEvent = MutableLiveData<Event<Any>>()

    /** Chooses the section of the current class that is shown. */
    fun interface TypeSelector {
        // Receives the type of the row that was clicked.
        fun select(type: Int)
    }
}
