package app.ui.handlers

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.badges.BadgesNotifier
import app.ui.BaseViewModel
import classes.ClassesFetchCollector
import classes.ClassesRepository
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import models.WardUi
import wards.WardStore

/**
 * The ward switcher's state: the guardian's students and the one whose rooms are shown.
 */
class AppViewModel(
    val authRepository: AuthRepository,
    val wardStore: WardStore,
    val classesRepository: ClassesRepository,
    val wardsRepository: WardStore,
    val badgesNotifier: BadgesNotifier
) : BaseViewModel() {
    /**
     * Each LiveData follows the store's flow only while it has an active observer.
     */
    @JvmField val wards = wardStore.wards.asLiveData()
    @JvmField val selectedWard = wardStore.selectedWard.asLiveData()

    /** Once a guardian's wards are in: MainActivity then shows the ward switcher (ObserverDispatcher kind 2). */
    @JvmField val wardsShown: LiveData<Boolean> = wardStore.wards.map { it.isNotEmpty() }.filter { it }.asLiveData()

    /**
     * This runs again every time authState emits a successful sign-in, so every step below repeats
     * for each one.
     */
    init {
        // A signed-in user's client settings; a guardian's wards, then the selected ward's details.
        authRepository.authState.filter { it is Resource.Success && it.data == true }.onEach {
            // This is read before fetchClientSettings, which saves the badges address. Read
            // afterwards, the address would always be found and the badges would never start
            // again.
            val badgesUrlSaved = wardStore.sharedPreferencesManager.preferences.contains(SettingsStore.KEY_BADGES_URL)
            // collect() suspends until the settings fetch completes, so the steps below wait for
            // it.
            wardStore.fetchClientSettings().collect()
            // The first start's badges began before the server's badges address was saved: they start again at it.
            if (!badgesUrlSaved) badgesNotifier.initSubscription(viewModelScope)
            // The user's own ids, as the rooms tell their people apart (a guardian's come with the selected ward).
            if (!authRepository.userInfo.value.isGuardian) wardStore.fetchDetails().collect()
            if (authRepository.userInfo.value.isGuardian) {
                wardStore.fetchWards().collect()
                // This runs only after fetchWards has completed, so the details and classes are
                // fetched for the new list's selection.
                showSelectedWard()
            }
        }.launchIn(viewModelScope)
    }

    fun selectWard(ward: WardUi) {
        // The ward is stored first, because showSelectedWard reads its id from selectedWard.value.
        wardStore.selectWard(ward)
        viewModelScope.launch { showSelectedWard() }
    }

    /** The selected ward's details and rooms: its classes, the first one current. */
    private suspend fun showSelectedWard() {
        wardStore.fetchDetails().collect()
        // last() waits for the collector's flow to complete and keeps only its final value. It
        // throws if the flow emits nothing.
        val classes = ClassesFetchCollector(classesRepository, wardStore.selectedWard.value.id).flow.last()
        // On failure the previous classes stay set.
        if (classes is Resource.Success) classesRepository.setClasses(classes.data)
    }
}
