/*
 * On a successful load, selects the organization whose id equals lastUpdateMillis and stores its
 * notifications section id, then clears isFeatureCheckState and launches menu handling. An error
 * shows the splash error message; any other result sets isFeatureCheckState back to true.
 */
package app.listeners

import androidx.lifecycle.viewModelScope
import com.branelor.cleelumwa.R
import common.ListUtils
import common.Resource
import kotlinx.coroutines.launch
import calendar.CalendarEventType
import organizationdata.OrganizationInfo

suspend fun MainActivityViewModel.initMedia(result: Resource<*>): Unit {
    if (result is Resource.Success<*>) {
        // The cast throws if a success carries data that is not a list.
        val organizationList = result.data as List<*>
        val lastUpdateMillis = this.lastUpdateMillis
        if (ListUtils.isValidId(lastUpdateMillis)) {
            val organizationInfo = organizationList.firstOrNull {
                (it as OrganizationInfo).id == lastUpdateMillis
            } as OrganizationInfo?

            val notifications = organizationInfo?.sections?.firstOrNull { it.type == CalendarEventType.NOTIFICATIONS }
            // The organization is selected even when none matched; the notifications id then comes
            // from ListUtils.orDefault of null.
            schoolAppRepository.selectOrganization(lastUpdateMillis)
            schoolAppRepository.setNotificationsId(ListUtils.orDefault(notifications?.id?.toInt()))
        }

        isFeatureCheckState.compareAndSet(expect = true, update = false)

        // Launched in viewModelScope, so this call returns without waiting for the emits.
        viewModelScope.launch { handleMenusVisibility() }
    }

    if (result is Resource.Error<*>) {
        errorMessage.show(R.string.error_splashscreen)
    } else if (result !is Resource.Success<*>) {
        isFeatureCheckState.compareAndSet(expect = false, update = true)

    }
}
