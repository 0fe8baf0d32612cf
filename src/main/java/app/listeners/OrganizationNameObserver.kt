package app.listeners

import androidx.lifecycle.Observer
import app.resources.LabelProvider

/**
 * Shows the selected school's name; the schools label while no school has a name.
 */
class OrganizationNameObserver(
    private val viewModel: MainActivityViewModel,
    private val labelProvider: LabelProvider
) : Observer<String> {
    override fun onChanged(value: String) {
        // Only an empty name falls back to the label; a name of spaces is shown as it is.
        viewModel.organizationName.value = value.ifEmpty { labelProvider.getSchoolLabel() }
    }
}
