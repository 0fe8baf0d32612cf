package app.ui.handlers

import androidx.lifecycle.asLiveData
import app.auth.AuthRepository
import app.badges.BadgesNotifier
import app.ui.BaseViewModel
import classes.ClassesRepository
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
    @JvmField val wards = wardStore.wards.asLiveData()
    @JvmField val selectedWard = wardStore.selectedWard.asLiveData()

    fun selectWard(ward: WardUi) = wardStore.selectWard(ward)
}
