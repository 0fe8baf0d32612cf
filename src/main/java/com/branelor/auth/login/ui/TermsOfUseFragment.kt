/*
 * Shows the terms of use in a web view inside a scroll container and keeps the accept button
 * disabled until the user has scrolled to the end. setupViews configures the web view, registers
 * the fragment as a scroll listener and passes the terms live data to ObserverDispatcher. Each
 * scroll change then rechecks whether the bottom has been reached.
 */
package com.branelor.auth.login.ui

import android.annotation.SuppressLint
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.widget.Button
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import app.auth.viewmodel.TermsOfUseViewModel
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.databinding2.ArticleBinding
import app.events.ObserverDispatcher
import com.branelor.cleelumwa.R

class TermsOfUseFragment : BaseViewModelFragment<ArticleBinding>(),
    ViewTreeObserver.OnScrollChangedListener {

    private val viewModel by viewModels<TermsOfUseViewModel> { getViewModelFactory() }

    private lateinit var scrollView: ScrollView
    private lateinit var acceptTermsOfUseButton: Button

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getLayoutResId(): Int = R.layout.terms_of_use_fragment

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        binding.title.announceForAccessibility(getString(R.string.title_terms_of_use_fragment))
        scrollView = binding.scrollViewContainer
        scrollView.viewTreeObserver.addOnScrollChangedListener(this)
        acceptTermsOfUseButton = binding.acceptTermsOfUseButton
        // Starts disabled; only onScrollChanged enables it.
        acceptTermsOfUseButton.isEnabled = false
        with(binding.webView) {
            with(settings) {
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                loadWithOverviewMode = true
                useWideViewPort = true
                userAgentString =
                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            }
        }
        viewModel.terms.observe(viewLifecycleOwner, ObserverDispatcher(this, 3))
    }

    override fun onScrollChanged() {
        with(scrollView) {
            // The distance between the last child's bottom and the visible bottom edge: a child
            // bottom of 2400, height 900 and scrollY 1500 give 0 and enable the button, while
            // scrollY 1400 gives 100 and disables it again.
            val diff: Int = (getChildAt(childCount - 1).bottom - (height + scrollY))
            if (diff == 0) {
                acceptTermsOfUseButton.isEnabled = true
            } else {
                acceptTermsOfUseButton.isEnabled = false
            }
        }
    }
}
