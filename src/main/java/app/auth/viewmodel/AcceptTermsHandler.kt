/*
 * Reacts to the result of sending the terms acceptance: on success it stores the accepted flag
 * locally and in the repository.
 */
package app.auth.viewmodel

import common.Resource
import prefs.PreferenceUtils

class AcceptTermsHandler(private val viewModel: TermsOfUseViewModel) {
    suspend operator fun invoke(state: Resource<*>) {
        if (state is Resource.Success) {
            state.data
            PreferenceUtils.saveBoolean(viewModel.sharedPreferences.context, "accept_terms_of_use", true)
            viewModel.authRepository.setTermsAccepted(true)
        }
        if (state is Resource.Error) {
            state.data
            // On error, the acceptance is sent once more and its result is ignored.
            viewModel.authRepository.acceptTerms()
        }
    }
}
