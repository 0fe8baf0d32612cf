/*
 * Shows a set of pages as tabs above a WebView. Selecting a tab writes that page into
 * selectedPage, whose observer loads it, while HTML from uiState is loaded straight into the
 * WebView. A file input in the page launches a chooser activity under request code 100. Its
 * callback waits in filePathCallback until onActivityResult answers it. Back presses go to the
 * WebView history first through isActive.
 */
package com.branelor.media.pages.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.ui.NavEvent
import app.ui.BaseViewModelFragment
import app.ui.LinkOpeningWebViewClient
import app.ui.Toggleable
import com.branelor.cleelumwa.R
import com.google.android.material.tabs.TabLayout
import pages.PagesViewModel
import app.layout.binding.PagesBinding
import app.listeners.ActionObserver

class PagesFragment : BaseViewModelFragment<PagesBinding>(), Toggleable {
    companion object {
        const val defaultIndex = 0
    }

    private val pagesViewModel: PagesViewModel by viewModels { viewModelFactory }

    /**
     * Pending file-chooser callback; it is answered once and then cleared, so the same callback is
     * never called twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.domStorageEnabled = true

            webViewClient = LinkOpeningWebViewClient(requireActivity())
            webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Release any callback still waiting for a result
                    this@PagesFragment.filePathCallback?.onReceiveValue(null)
                    this@PagesFragment.filePathCallback = filePathCallback

                    // Without params no intent can be built, so the callback is dropped, a toast
                    // is shown, and returning false tells the WebView the chooser was not handled.
                    if (fileChooserParams != null) {
                        // Request code 100 has to match the check in onActivityResult, or the
                        // result never reaches the callback.
                        startActivityForResult(fileChooserParams.createIntent(), 100)
                        return true
                    }

                    this@PagesFragment.filePathCallback = null
                    Toast.makeText(
                        activity?.applicationContext,
                        this@PagesFragment.resources.getString(R.string.file_chooser_error),
                        Toast.LENGTH_LONG
                    ).show()

                    return false
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                val pages = pagesViewModel.pageList.value
                // Tabs are built from pages but bounds are checked against pageList; for example,
                // position 3 with 3 entries in pageList is skipped rather than throwing.
                if (pages != null && position < pages.size) {
                    // selectedPage is exposed as read-only LiveData, so it is cast to
                    // MutableLiveData to set the value.
                    @Suppress("UNCHECKED_CAST")
                    (pagesViewModel.selectedPage as MutableLiveData<Any?>).value = pages[position]
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        pagesViewModel.pages.observe(viewLifecycleOwner) { pages ->
            binding.tabLayout.removeAllTabs()
            pages.forEach { page -> binding.tabLayout.addTab(binding.tabLayout.newTab().setText(page.title)) }
        }
        // The selected page loads as a URL or as HTML.
        pagesViewModel.selectedPage.observe(viewLifecycleOwner, ActionObserver(this, 8))
        pagesViewModel.uiState.observe(viewLifecycleOwner) {
            // No base URL or history URL is given; the string is loaded as UTF-8 HTML.
            binding.webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
        pagesViewModel.events.observe(viewLifecycleOwner) { event ->
            (event.getContentIfNotHandled() as? NavEvent.To)?.let { findNavController().navigate(it.directions) }
        }
    }

    override fun onBindingReady() {
        binding.setViewModel(pagesViewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code do not belong to the file chooser.
        if (requestCode != 100) {
            return
        }

        // parseResult gives the chosen URIs, or null on cancel; either way the callback gets its
        // one answer and is then cleared.
        filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        // pauseTimers is process-wide, affecting every WebView, and is undone by resumeTimers in
        // onResume.
        binding.webView.pauseTimers()
    }

    override fun onStop() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun isActive(): Boolean {
        // While the WebView has history, the back step is taken here and false is returned; true
        // means there is no page left to go back to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return false
        }

        return true
    }

    /**
     * Narrows the return type to PagesViewModel for callers of this fragment.
     */
    public override fun getViewModel(): PagesViewModel {
        return pagesViewModel
    }

    override fun getLayoutResId(): Int = R.layout.pages_fragment
}
