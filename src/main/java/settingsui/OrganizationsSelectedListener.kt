package settingsui

import com.branelor.media.settings.ui.SettingsFragment
import selection.ModuleIdentifierUI

/**
 * Keeps the organizations ticked in the "my organizations" dialog of the settings.
 */
class OrganizationsSelectedListener(private val fragment: SettingsFragment) : (List<ModuleIdentifierUI>) -> Unit {
    /**
     * The list holds only the ticked items. Any organization left out of it is cleared from my
     * organizations.
     */
    override fun invoke(selected: List<ModuleIdentifierUI>) {
        fragment.viewModel.updateMyOrganizations(selected)
    }
}
