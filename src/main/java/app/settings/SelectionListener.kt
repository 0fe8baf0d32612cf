package app.settings

import com.branelor.media.settings.ui.SettingsFragment
import model.IdName

/** The default-language dialog's choice: the chosen language becomes the default. */
class SelectionListener(private val fragment: SettingsFragment) : (IdName) -> Unit {
    override fun invoke(language: IdName) {
        // Same call as DismissListener, with the picked language instead of the current one.
        fragment.viewModel.selectLanguage(language)
    }
}
