/*
 * Loads the terms-of-use text at construction and exposes it as LiveData, and sends the user's
 * acceptance on demand. Both flows run in viewModelScope, so they stop when the view model is
 * cleared.
 */
package app.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import common.Resource
import common.SettingsStore
import app.ui.BaseViewModel
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TermsOfUseViewModel(val authRepository: AuthRepository, val sharedPreferences: SettingsStore) : BaseViewModel() {

    private val termsMutableLiveData = MutableLiveData<String>()
    /**
     * This is a read-only view, and only this class updates the text.
     */
    val terms: LiveData<String> = termsMutableLiveData

    init {
        authRepository.getTermsOfUse()
            .onEach { state: Resource<TermsOfUseDTO> ->

                if (state is Resource.Success) termsMutableLiveData.value = state.data?.content
                // If the load fails, the acceptance is sent and its result is ignored. A Success
                // with no DTO or no content sets the text to null.
                if (state is Resource.Error) authRepository.acceptTerms()
            }
            .launchIn(viewModelScope)
    }

    /** The accept button: the acceptance is sent, then saved (AcceptTermsHandler). */
    fun acceptTerms() {
        // The acceptance result is wrapped in a one-value flow so the handler runs in
        // viewModelScope.
        flow { emit(authRepository.acceptTerms()) }.onEach(AcceptTermsHandler(this)::invoke).launchIn(viewModelScope)
    }
}
