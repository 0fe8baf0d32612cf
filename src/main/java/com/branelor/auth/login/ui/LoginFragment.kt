/*
 * Hosts the login screen, wiring LoginViewModel's live data to the form fields, progress bar,
 * snackbars and a web view used for social sign-in. setupViews registers the observers and
 * configures the web view. A navigation event stores the provider URL in LoginWebViewClient and
 * loads the portal entry point. The client then swaps the portal's pre-login page for that URL,
 * saves any token found in a finished page's URL, and resets login state on errors. The homeState
 * flag decides whether back presses walk the web view history or go to the default handler.
 */
package com.branelor.auth.login.ui

import android.view.accessibility.AccessibilityEvent
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.auth.viewmodel.LoginViewModel
import auth.RememberMeListener
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.databinding2.LoginBinding
import com.branelor.cleelumwa.R
import com.google.android.material.snackbar.Snackbar
import common.Event
import prefs.getStringValue
import urls.extractParam

class LoginFragment : BaseViewModelFragment<LoginBinding>() {

    private val viewModel by viewModels<LoginViewModel> { getViewModelFactory() }

    /**
     * Lazy, so the client is built only once viewModel can be resolved; the web view and
     * handleNavigationNonNullEvent share this one instance, which lets the fragment set its
     * socialLoginUrl.
     */
    private val webViewClient by lazy { LoginWebViewClient(viewModel) }

    /**
     * Starts disabled, so back presses fall through to other handlers until handleHomeState
     * enables it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                viewModel.resetLoginState()
                binding.webView.clearView()
            }
        }
    }

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getLayoutResId(): Int = R.layout.login_fragment

    override fun setupViews() {
        binding.apply {
            title.announceForAccessibility(getString(R.string.title_login_fragment))
            title.post {
                binding.title.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                )
            }
            // Prefills the field with the value stored under "remembered_email".
            usernameField.setText(
                this@LoginFragment.viewModel.authRepository.preferences.getStringValue("remembered_email")
            )
            rememberMeCheckBox.setOnCheckedChangeListener(
                RememberMeListener(
                    this@LoginFragment
                )
            )
        }
        viewModel.socialAuthHost = getString(R.string.social_auth_host)
        viewModel.socialAuthScheme = getString(R.string.social_auth_scheme)
        // Two observers share loadingState: one locks the inputs and the other toggles the
        // progress bar.
        viewModel.apply {
            loadingState.observe(viewLifecycleOwner, ::handleLoadingState)
            loadingState.observe(viewLifecycleOwner, ::handleLoadingVisibility)
            errorEvents.observe(viewLifecycleOwner, ::handleError)
            screenState.observe(viewLifecycleOwner, ::handleScreenViewState)
            uiState.observe(viewLifecycleOwner, ::handleUiStateEvent)
        }
        binding.webView.settings.javaScriptEnabled = true
        with(binding.webView) {
            with(settings) {
                builtInZoomControls = true
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                loadWithOverviewMode = true
                useWideViewPort = true

                userAgentString = USER_AGENT
            }
            // Third-party cookies are accepted so the identity provider's pages inside this web
            // view can keep their session cookies.
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

            // Qualified so the fragment's shared client is assigned, not the web view's own
            // webViewClient property.
            webViewClient = this@LoginFragment.webViewClient
        }
        viewModel.apply {
            homeState.observe(viewLifecycleOwner, ::handleHomeState)
            navigationEvents.observe(viewLifecycleOwner, ::handleNavigationNonNullEvent)
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again on the next setupViews.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )
    }

    /**
     * Disables the fields and the login card while loading is true, so input cannot change during
     * a request.
     */
    private fun handleLoadingState(loading: Boolean) {
        binding.usernameField.isEnabled = !loading
        binding.etPassword.isEnabled = !loading
        binding.cvLogin.isEnabled = !loading
    }

    private fun handleLoadingVisibility(loading: Boolean) {
        binding.progress.isVisible = loading
    }

    private fun handleError(event: Event<String>) {
        event.getContentIfNotHandled()?.let { Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show() }
    }

    // The reset-password form replaces the login form while it is shown.
    private fun handleScreenViewState(resetShown: Boolean) {
        binding.cvLogin.isVisible = !resetShown
        binding.cvForgotPassword.isVisible = resetShown
        binding.backButton.isVisible = resetShown
    }

    private fun handleUiStateEvent(message: Int) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    // Back walks the web view while the social sign-in is open.
    private fun handleHomeState(webOpen: Boolean) {
        backPressedCallback.isEnabled = webOpen
    }

    // The portal's sign-in page is swapped for the provider's by LoginWebViewClient.
    private fun handleNavigationNonNullEvent(event: Event<String>) {
        event.getContentIfNotHandled()?.let { url ->
            webViewClient.socialLoginUrl = url
            // Loads the portal entry built from the configured scheme and host; the provider URL
            // stored above is loaded later, when the client intercepts the pre-login page.
            binding.webView.loadUrl("${viewModel.socialAuthScheme}://${viewModel.socialAuthHost}")
        }
    }

    // Reads the auth token and login errors from loaded URLs and intercepts the sign-in redirects
    class LoginWebViewClient(
        private val viewModel: LoginViewModel
    ) : WebViewClient() {
        /**
         * Read when OIDC_PRE_LOGIN is intercepted, so it must be set by
         * handleNavigationNonNullEvent first, or reading this lateinit property throws.
         */
        lateinit var socialLoginUrl: String
        /**
         * Re-armed on each intercepted pre-login, so only the first Google or Microsoft page after
         * it wipes the back history.
         */
        private var shouldClearHistory = true

        override fun onPageFinished(view: WebView?, url: String?) {
            // For a finished URL whose token parameter is, for example, "Bearer abc123", the
            // prefix is stripped and "abc123" is saved, then the email and login state are
            // cleared.
            url.extractParam(AUTH_TOKEN_PARAM)?.takeIf { it.isNotBlank() }?.let { token ->
                with(viewModel) {
                    saveToken(token.replace(BEARER, ""))
                    setEmail("")
                    resetLoginState()
                }
            }

            // Elvis binds tighter than ||, so a null url returns from the method here; otherwise
            // this is a plain substring test on the whole URL.
            val isGoogleOrMicrosoftUrl =
                url?.contains("google") ?: return || url.contains("microsoft")
            // Clearing history once after the provider page loads keeps back presses from
            // returning to the portal pages that led there; the flag stops later provider pages
            // from clearing it again.
            if (isGoogleOrMicrosoftUrl && shouldClearHistory) {
                super.onPageFinished(view, url)
                view?.clearHistory()
                shouldClearHistory = false
            }
        }

        override fun onReceivedHttpError(
            view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
        ) {
            // Errors from subresources are ignored; a null request still proceeds.
            if (request?.isForMainFrame == false) return
            // An error named in the current page's mobile_error parameter is shown as is; then all
            // web storage, cookies, history, cache, form data and SSL choices are wiped so the
            // next attempt starts with no session.
            view?.url?.extractParam(MOBILE_ERROR)?.takeIf { it.isNotBlank() }?.let {
                viewModel.showError(it)

                WebStorage.getInstance().deleteAllData()
                with(CookieManager.getInstance()) {
                    removeAllCookies(null)
                    flush()
                    // Cookie acceptance is set again after the wipe, matching the setup in
                    // setupViews.
                    setAcceptCookie(true)
                    setAcceptThirdPartyCookies(view, true)
                }

                view.clearHistory()
                view.clearCache(true)
                view.clearFormData()
                view.clearSslPreferences()

                viewModel.resetLoginState()
            } ?: run {
                viewModel.showError(viewModel.getString(R.string.login_error))
                viewModel.resetLoginState()
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            // Returning true stops the web view from loading the URL; a null request or URL
            // returns false and lets it load.
            return request?.url?.toString()?.let { url ->
                when {
                    // The exact pre-login URL is replaced by the provider's URL, and history
                    // clearing is re-armed for the provider's first page.
                    url == OIDC_PRE_LOGIN -> {
                        shouldClearHistory = true
                        view?.loadUrl(socialLoginUrl)
                        true
                    }
                    // A prefix match, so the callback URL is blocked whatever query string it
                    // carries.
                    url.startsWith(REDIRECT_OIDC) -> {
                        // The OIDC callback is not loaded in the WebView
                        true
                    }
                    else -> {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            } ?: false
        }
    }

    companion object {
        /** The index the merged observers' login cases read. */
        const val DEFAULT_INDEX = 0
        /**
         * Includes the trailing space, so "Bearer abc" becomes "abc" before saving.
         */
        private const val BEARER = "Bearer "
        private const val AUTH_TOKEN_PARAM = "auth._token.branelor"
        private const val MOBILE_ERROR = "mobile_error"
        private const val OIDC_PRE_LOGIN = "https://id.portal.example/users/sign_in"
        private const val REDIRECT_OIDC = "https://develop.portal.example/auth/sso_oidc/callback"
        private const val USER_AGENT =
            "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
    }
}
