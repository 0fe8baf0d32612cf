package app.auth.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.ui.BaseViewModel
import common.Event
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import manager.ManagerFunctions
import prefs.getStringValue

/**
 * State of the login screen: the e-mail sign-in (LoginBindingImpl runs it), the reset-password
 * form, the social sign-in in the web view and the remembered e-mail.
 */
class LoginViewModel(
    @JvmField val authRepository: AuthRepository,
    private val application: Application,
    private val managerFunctions: ManagerFunctions
) : BaseViewModel() {

    /**
     * Both must be assigned before they are read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var socialAuthHost: String
    lateinit var socialAuthScheme: String

    /** True while the reset-password form is shown instead of the login form. */
    @JvmField
    val passwordVisible = MutableLiveData(false)

    /** A finished reset closes the reset form. */
    val resetSuccess: MutableLiveData<Boolean> get() = passwordVisible

    @JvmField
    val isLoading = MutableLiveData(false)

    @JvmField
    val isResetLoading = MutableLiveData(false)

    @JvmField
    val isOauthLoading = MutableLiveData(false)

    @JvmField
    val oauthUrl = MutableLiveData<String>()

    /**
     * Starts checked when a non-empty remembered e-mail is stored.
     */
    @JvmField
    val rememberMe = MutableLiveData(authRepository.preferences.getStringValue(KEY_REMEMBERED_EMAIL).isNotEmpty())

    val resetMessage = MutableLiveData<Int>()

    private val mutableErrorEvents = MutableLiveData<Event<String>>()
    val errorEvents: LiveData<Event<String>> = mutableErrorEvents

    /**
     * webVisible and homeState are isOauthLoading itself, and progressVisible is isResetLoading.
     * Writing the source changes every alias.
     */
    @JvmField
    val webVisible: LiveData<Boolean> = isOauthLoading

    @JvmField
    val progressVisible: LiveData<Boolean> = isResetLoading

    /**
     * These are read-only views of the same LiveData objects, not copies.
     */
    val loadingState: LiveData<Boolean> = isLoading
    val screenState: LiveData<Boolean> = passwordVisible
    val uiState: LiveData<Int> = resetMessage
    val homeState: LiveData<Boolean> = isOauthLoading

    /** The provider's sign-in URL, once each time a social sign-in starts. */
    val navigationEvents: LiveData<Event<String>> = MediatorLiveData<Event<String>>().apply {
        // Only a change to true emits, and the URL is read at that moment, so oauthUrl must be set
        // before isOauthLoading turns true. A MediatorLiveData follows its sources only while it
        // is observed.
        addSource(isOauthLoading) { loading -> if (loading) value = Event(oauthUrl.value.orEmpty()) }
    }

    /** A new e-mail sign-in starts. */
    fun resetState() {
        isLoading.value = true
    }

    fun onLoginSuccess(username: String) {
        isLoading.value = false
        // With remember-me off, "" is stored, which clears the remembered e-mail, so rememberMe
        // starts unchecked next time.
        setEmail(if (rememberMe.value == true) username else "")
        authRepository.loginState.value = Resource.Success(true)
    }

    fun onResetStarted() {
        isResetLoading.value = true
    }

    fun showError(message: String) {
        // Only the reset's loading ends here; isLoading is left as it is.
        isResetLoading.value = false
        mutableErrorEvents.value = Event(message)
    }

    /** Closes the social sign-in. */
    fun resetLoginState() {
        isOauthLoading.value = false
    }

    fun saveToken(token: String) {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared before loadUser
        // finishes.
        viewModelScope.launch { authRepository.saveToken(token) }
    }

    /** The e-mail offered on the next visit. */
    fun setEmail(email: String) {
        authRepository.preferences.preferences.edit().putString(KEY_REMEMBERED_EMAIL, email).apply()
    }

    /** The sign-in page of a social provider (facebook, google_oauth2, microsoft_graph). */
    fun socialSignInUrl(provider: String): String = managerFunctions.getSocialSignInUrl() + "users/auth/" + provider

    fun getString(resId: Int): String = application.getString(resId)

    /**
     * The cast is unchecked, so asking for the wrong type throws ClassCastException where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = application as T

    companion object {
        const val KEY_REMEMBERED_EMAIL = "remembered_email"
    }
}

/** The catch operator, for callers in Java, where its name is a keyword. */
fun <T> Flow<T>.catchWith(action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = catch(action)
