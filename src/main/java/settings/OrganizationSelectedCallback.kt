package settings

import com.branelor.media.settings.ui.SettingsFragment
import model.IdName

/** The default-organization dialog's choice: the chosen school becomes the default organization. */
class OrganizationSelectedCallback(private val fragment: SettingsFragment) : (IdName) -> Unit {
    /**
     * The whole IdName goes on, because the view model also keeps it as selectedOrganization.
     */
    override fun invoke(organization: IdName) {
        fragment.viewModel.selectOrganization(organization)
    }
}
