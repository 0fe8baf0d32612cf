package app.menu.schools

import organizationdata.OrganizationInfo
import common.isTrue

/**
 * Toggles one school's subscription based on the view model's current schools list.
 */
class SubscribeSchoolCoroutine(private val viewModel: SchoolsMenuViewModel,
                               private val school: OrganizationInfo
) {

    suspend operator fun invoke() {
        // A null list counts as empty, so the school is then sent with its own isActive flag
        // negated.
        viewModel.schools.value.orEmpty().filter {
            it.isActive
        }.apply {
            // An already active school only keeps its state when the active list allows it
            val active = firstOrNull { it.id == school.id }?.takeIf { it.isActive.isTrue() }?.let {
                // This branch runs only when the school is in the active list; as the only one there
                // it keeps its flag.
                if (size == 1) { school.isActive } else !school.isActive
            } ?: !school.isActive
            viewModel.repository.updateSchoolSelection(school.id, active)
        }
    }
}
