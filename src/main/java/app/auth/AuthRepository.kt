package app.auth

import app.auth.mapping.AuthTokenMapper
import app.auth.model.AuthServiceUser
import app.auth.model.AuthTokenInfo
import app.auth.model.Subscription
import app.network.getResource
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.auth.provider.repository.models.FcmTokenRequest
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import common.Resource
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Holds the signed-in user's session: the stored token, the user's profile and the two states the
 * shell observes. authState is Success(true) for a signed-in user who accepted the terms,
 * Success(false) without a user and Error with code -1 when the session is gone. sessionEvent is
 * Success(true) while the user still has to accept the terms of use and Error with code -1 once
 * they are accepted.
 */
class AuthRepository(
    val api: AuthApi,
    val preferences: SettingsStore,
    private val tokenMapper: AuthTokenMapper,
    private val scope: CoroutineScope
) {
    /**
     * An empty string stands for no token; getToken turns it into null.
     */
    private val tokenState = MutableStateFlow(preferences.preferences.getString(KEY_TOKEN, null).orEmpty())
    val token: StateFlow<String> = tokenState

    private val sessionIdState = MutableStateFlow(preferences.preferences.getString(KEY_SESSION_ID, null))

    private val authStateFlow = MutableStateFlow<Resource<Boolean>>(Resource.Success(false))
    val authState: StateFlow<Resource<Boolean>> = authStateFlow

    private val sessionEventFlow = MutableStateFlow<Resource<Boolean>>(Resource.Initial())
    val sessionEvent: StateFlow<Resource<Boolean>> = sessionEventFlow

    private val userFlow = MutableStateFlow(AuthServiceUser())
    val userInfo: StateFlow<AuthServiceUser> = userFlow

    @JvmField
    val loginState = MutableStateFlow<Resource<Boolean>>(Resource.Success(false))

    init {
        // A token kept from an earlier run restores the session.
        if (tokenState.value.isNotEmpty()) {
            // loadUser runs in the background, so the state flows keep their initial values until
            // the profile arrives.
            scope.launch { loadUser() }
        }
    }

    fun getToken(): String? = tokenState.value.ifEmpty { null }

    fun getSessionId(): String? = sessionIdState.value

    fun isUserLoggedIn(): Boolean = tokenState.value.isNotEmpty()

    /**
     * The e-mail of the signed-in user, which names the profile whose push token is updated.
     */
    fun valueUserIsLoggedUL(): String = userFlow.value.email

    /**
     * Stores a token from a sign-in and loads the user behind it.
     */
    suspend fun saveToken(token: String, sessionId: String? = null) {
        // The in-memory values change first. apply writes the stored copies asynchronously, and
        // loadUser runs after both.
        tokenState.value = token
        sessionIdState.value = sessionId
        preferences.preferences.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_SESSION_ID, sessionId)
            .apply()
        loadUser()
    }

    /**
     * Reads the profile; a rejected token ends the session.
     */
    suspend fun loadUser(): Resource<AuthServiceUser> {
        val result = getResource { api.getUser() }
        // A success without data is treated like an error and is returned with code 99999.
        if (result is Resource.Success && result.data != null) {
            val dto = result.data!!
            val user = AuthServiceUser(
                email = dto.email.orEmpty(),
                avatar = dto.avatar.orEmpty(),
                roomsRole = dto.roomsRole.orEmpty(),
                pendingTermsOfUse = dto.pendingTermsOfUse ?: true
            )
            userFlow.value = user
            // A user with pending terms only gets sessionEvent Success(true). authState keeps its
            // value until setTermsAccepted(true).
            if (user.pendingTermsOfUse) {
                sessionEventFlow.value = Resource.Success(true)
            } else {
                authStateFlow.value = Resource.Success(true)
            }
            return Resource.Success(user)
        }
        // Only a 401 ends the session. Any other error leaves the token, the user and authState as
        // they were.
        if (result is Resource.Error && result.code == 401) {
            clearSession()
            authStateFlow.value = Resource.Error(false, result.message, -1)
        }
        return Resource.Error(null, (result as? Resource.Error)?.message.orEmpty(), (result as? Resource.Error)?.code ?: 99999)
    }

    /**
     * Asks the backend for a fresh token for the current session; a new id token replaces the
     * stored one.
     */
    fun getMe(): Flow<Resource<AuthTokenInfo>> = flow {
        val result = getResource { api.getMe() }
        if (result is Resource.Success) {
            val info = tokenMapper.toAuthToken(result.data)
            // An empty idToken keeps the stored token, and the info is still emitted as a success.
            if (info.idToken.isNotEmpty()) {
                tokenState.value = info.idToken
                preferences.preferences.edit().putString(KEY_TOKEN, info.idToken).apply()
            }
            emit(Resource.Success(info))
        } else {
            emit(Resource.Error(null, (result as Resource.Error).message, result.code))
        }
    }

    fun getSubscription(): Flow<Resource<Subscription>> = flow {
        val result = getResource { api.getSubscription() }
        // A success without data gives a default Subscription rather than an error.
        emit(if (result is Resource.Success) Resource.Success(result.data ?: Subscription()) else Resource.Error(null, result.message, result.code))
    }

    @Suppress("UNCHECKED_CAST")
    fun getTermsOfUse(): Flow<Resource<TermsOfUseDTO>> = flow {
        emit(getResource { api.getTermsOfUse() } as Resource<TermsOfUseDTO>)
    }

    /**
     * Sends the acceptance; a success closes the terms page and opens the user's session.
     */
    suspend fun acceptTerms(): Resource<Unit?> {
        val result = getResource { api.acceptTerms() }
        if (result is Resource.Success) setTermsAccepted(true)
        return result
    }

    fun setTermsAccepted(accepted: Boolean) {
        // pendingTermsOfUse is always the inverse of accepted.
        userFlow.value = userFlow.value.copy(pendingTermsOfUse = !accepted)
        // Accepted once more (the terms screen's handler after acceptTerms): the user is signed in once,
        // so what a sign-in loads (AppViewModel: the wards, their rooms) is not loaded again.
        if (accepted && (authStateFlow.value as? Resource.Success)?.data != true) {
            sessionEventFlow.value = Resource.Error(false, "", -1)
            authStateFlow.value = Resource.Success(true)
        }
    }

    fun updateProfileFCMToken(email: String, fcmToken: String) {
        scope.launch { getResource { api.updateFcmToken(FcmTokenRequest(fcmToken)) } }
    }

    suspend fun signOut() {
        // The server's answer is ignored. The local session is cleared even when the sign-out call
        // fails.
        getResource { api.signOut() }
        clearSession()
        authStateFlow.value = Resource.Success(false)
    }

    private fun clearSession() {
        // clearSession leaves authState alone, so each caller sets it: Error with -1 after a 401,
        // Success(false) after sign-out.
        tokenState.value = ""
        sessionIdState.value = null
        userFlow.value = AuthServiceUser()
        preferences.preferences.edit().remove(KEY_TOKEN).remove(KEY_SESSION_ID).apply()
    }

    companion object {
        /**
         * Only these two keys are removed on sign-out, so the remembered e-mail under another key
         * survives it.
         */
        const val KEY_TOKEN = "auth_token"
        const val KEY_SESSION_ID = "auth_session_id"
    }
}
