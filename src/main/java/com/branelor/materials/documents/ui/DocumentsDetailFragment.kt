/*
 * Displays one document in a WebView inside a BaseViewModelFragment. The file comes from the
 * navigation arguments and is handed to the data binding, together with a WebViewClient that hides
 * the progress bar once loading ends or fails. The toolbar's more item is shown or hidden based on
 * the file extension, and the WebView is destroyed along with the view.
 */
package com.branelor.materials.documents.ui

import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.documents.DocumentsBaseFragment
import app.documents.DocumentsDetailFragmentArgs
import app.documents.binding.DocumentViewerBinding
import app.imageedit.MenuItemClickListener
import app.school.forms.FragmentClickListener
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import java.util.Locale

class DocumentsDetailFragment :
    BaseViewModelFragment<DocumentViewerBinding>() {

    private val detailViewModel by viewModels<DocumentsBaseFragment> { getViewModelFactory() }

    fun getFileArgs(): DocumentsDetailFragmentArgs {
        return fileArgs
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the public getFileArgs()
     * above.
     */
    @get:JvmName("fileArgsFromNavigation")
    private val fileArgs by navArgs<DocumentsDetailFragmentArgs>()

    override fun getLayoutResId(): Int {
        return R.layout.documents_detail_fragment
    }

    override fun getViewModel(): BaseViewModel {
        return detailViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These calls run after super. The WebView is destroyed along with the view, so it must
        // not be touched after this point.
        val binding = binding.webView
        binding.clearHistory()
        binding.destroy()
    }

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 4))
        binding.toolbar.setOnMenuItemClickListener(MenuItemClickListener(this, 1))
    }

    override fun onBindingReady() {
        binding.webClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }

            // WebView reports errors for any resource, such as an image, and not only for the main
            // page. The bar can therefore hide before the page finishes.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                e: WebResourceError?
            ) {
                super.onReceivedError(view, request, e)
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.file = getFileArgs().file
        val fileType = getFileArgs().file.fileExtension
        val item: MenuItem = binding.toolbar.menu.findItem(R.id.menu_more)

        // HTML pages and links get no "more" menu
        var z = false
        // Lowercasing makes the test case-insensitive. "PDF" becomes "pdf" and shows the item,
        // while "HTML", "Htm" or "LINK" hides it.
        if (!fileType.lowercase(Locale.getDefault()).startsWith("htm")) {
            if (fileType.lowercase(Locale.getDefault()) != "link") {
                z = true
            }
        }
        item.isVisible = z
    }
}
