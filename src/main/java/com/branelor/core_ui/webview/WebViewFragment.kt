/*
 * Shows either a web page or an HTML fragment in a WebView, chosen by the string passed under the
 * "url" argument key. setupViews reads the arguments and sets JavaScript, zoom, viewport and DOM
 * storage options. It then either loads a link directly or wraps the text in a styled page and
 * loads that as base64 data. The toolbar shows the title argument, falling back to the url string,
 * and its navigation button pops the navigation back stack. createArguments builds a bundle with
 * the same two keys that setupViews reads.
 */
package com.branelor.core_ui.webview

import android.annotation.SuppressLint
import android.util.Base64
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.BaseBindingFragment
import app.ui.resolveThemeAttr
import com.branelor.cleelumwa.R
import uibinding.WebviewFragmentBinding
import webview.WebViewDownloadListener
import webview.WebViewUrlClient

class WebViewFragment : BaseBindingFragment<WebviewFragmentBinding>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        // A missing url argument becomes the empty string, which fails the "http" check below and
        // so loads only the styling template with no content.
        val url = arguments?.getString("url") ?: ""
        val title = arguments?.getString("title")
        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            webViewClient = WebViewUrlClient(requireActivity())
            // Any string with this prefix, including "https" links, is loaded as a page; the check
            // is case-sensitive.
            if (url.startsWith("http")) {
                loadUrl(url)
            } else {
                // Anything that is not a link is treated as an HTML fragment and wrapped with styling
                // The first three characters ("#" plus the alpha byte) are cut off the color string
                val colorPrimary = ("#" +
                    Integer.toHexString(
                        requireContext().resolveThemeAttr(R.attr.colorPrimary)
                    ))
                        .substring(3)
                val htmlTemplate =
                    "<meta name=\"viewport\" content=\"initial-scale=1.0\" />" +
                        "<style> a { color: $colorPrimary !important; overflow-wrap: break-word;}" +
                        " iframe { display: inline; height: auto; width: 100%; } " +
                        "body { display: block; margin: 0px;} " +
                        "img { max-width:100%; height:auto !important; width:auto !important;} </style>"
                val html = buildString {
                    append(htmlTemplate)
                    append(url)
                }
                // Kotlin's toByteArray encodes as UTF-8, matching the declared charset, and base64
                // content means characters such as '#' or '%' in the HTML need no URL escaping.
                val data = Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING)
                loadData(data, "text/html; charset=utf-8", "base64")
            }
        }
        binding.toolbar.apply {
            this.title = title ?: url
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
        // Downloads started from pages in this WebView are passed to a listener built with this
        // fragment.
        binding.webView.setDownloadListener(WebViewDownloadListener(this))
    }

    override fun getLayoutResId(): Int = R.layout.webview_fragment

    companion object {
        fun createArguments(url: String, title: String) = bundleOf("url" to url, "title" to title)
    }
}
