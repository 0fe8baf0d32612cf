package app.ui

import androidx.navigation.NavDirections

/**
 * This sealed class has the classes that depict every known navigation event in the application
 */
sealed class NavEvent {

    /**
     * This class has all the information necessary to navigate towards a different screen
     *
     * @property directions NavDirections object with all the necessary information to navigate
     */
    data class To(val directions: NavDirections) : NavEvent()

    /**
     * This event navigates to the previous screen
     */
    object NavigateUp : NavEvent()
}
