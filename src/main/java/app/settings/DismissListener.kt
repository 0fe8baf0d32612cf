package app.settings

import com.branelor.media.settings.ui.SettingsFragment

/** The default-language dialog cleared without a choice: the current language stays the default. */
class DismissListener(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // Saves the current language again, so dismissing keeps it as the default. Nothing happens
        // when none is selected.
        fragment.viewModel.selectedLanguage.value?.let { fragment.viewModel.selectLanguage(it) }
    }
}
