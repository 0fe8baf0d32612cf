package app.ui

/**
 * A fragment that names the theme it is shown with.
 */
interface ThemedFragment {
    /**
     * Same signature as DialogFragment.getTheme, so a dialog fragment's override serves both.
     */
    fun getTheme(): Int
}
