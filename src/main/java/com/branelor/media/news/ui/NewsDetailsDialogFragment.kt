/*
 * Shows one news article in a bottom sheet dialog. onCreate reads the article from the navigation
 * arguments and copies its gallery images into an array. onCreateDialog runs after that: it
 * inflates and binds the layout and renders the article's HTML in a WebView with injected styles.
 * It also loads the author avatar and the cover image with Glide. Tapping the cover calls
 * openGallery, which navigates to the gallery with the image array and a start position. Links
 * tapped inside the content go to a web view destination instead of loading in place.
 */
package com.branelor.media.news.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.resolveThemeAttr
import com.branelor.cleelumwa.R
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.model.NewsUI
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import news.viewmodel.NewsDetailsArgs
import news.viewmodel.NewsDetailsShowListener
import news.viewmodel.NewsDetailsTouchListener
import newsbinding.NewsDetailsBinding

class NewsDetailsDialogFragment : BottomSheetDialogFragment() {
    lateinit var binding: NewsDetailsBinding
    lateinit var newsArticle: NewsUI
    lateinit var imagesToGallery: Array<String>
    lateinit var fab: FloatingActionButton
    private val navArgs by navArgs<NewsDetailsArgs>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111) {
            fab.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is done in onCreate so that newsArticle and imagesToGallery are set before
        // onCreateDialog reads them.
        navArgs.article.also { newsArticle = it }
        imagesToGallery = newsArticle.gallery_images.toTypedArray()
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view =
            View.inflate(context, R.layout.news_detail_dialog_fragment, null)
        // The !! throws if the inflated view is not a data-binding layout.
        binding = DataBindingUtil.bind<NewsDetailsBinding>(view)!!
        dialog.setContentView(view)
        // The sheet's parent exists only after setContentView, so this lookup must follow it.
        // BottomSheetBehavior.from throws if that parent has no BottomSheetBehavior in its layout
        // params.
        val bottomSheetBehavior =
            BottomSheetBehavior.from(view.parent as View)
        dialog.setOnShowListener(NewsDetailsShowListener(this))
        binding.newsUI = newsArticle

        binding.coverImage.setOnClickListener {
            // Position 0 starts the gallery at the first of the article's gallery images.
            openGallery(0)
        }

        // Null or empty content hides the WebView instead of loading an empty page.
        if (!newsArticle.content.isNullOrEmpty()) {
            binding.contentWebView.settings.javaScriptEnabled = true
            binding.contentWebView.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the link itself, and the URL is
                // opened in the web view destination instead.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    findNavController().navigate(
                        R.id.webview_fragment_nav_graph,
                        WebViewFragment.createArguments(
                            url,
                            ""
                        )
                    )
                    return true
                }
            }
            val primaryColor =
                requireContext().resolveThemeAttr(R.attr.colorPrimary)
            // Keeps the last six hex digits of the ARGB value. For an opaque color 0xFF6200EE,
            // "#ff6200ee".substring(3) gives "6200ee", which drops both the '#' and the alpha
            // digits.
            val colorHex = "#${Integer.toHexString(primaryColor)}".substring(3)
            // The style block is put in front of the article HTML so that links take the primary
            // color and images, iframes and tables are held to the dialog's width.
            val dataContent =
                "<style> a { color: $colorHex !important; overflow-wrap: break-word;} iframe {display: inline; height: auto; width: 100%; } body { display: block; margin: 0px; } img{max-width:100%; height:auto !important; width:auto !important;} " +
                        "table { \n" +
                        "  width: 95%; \n" +
                        "  height: fit-content; \n" +
                        "  table-layout: fixed; \n" +
                        "  overflow-y: scroll; \n" +
                        "  border-collapse: collapse; \n" +
                        "  border: 1px solid #000; \n" +
                        "  word-wrap: break-word;\n" +
                        "} \n" +
                        "tr, td, th { \n" +
                        "  border: 1px solid #000;\n" +
                        "  padding: 15px 20px; \n" +
                        "  vertical-align: top; \n" +
                        "}" +
                        " </style>" + newsArticle.content
            val bytes = dataContent.toByteArray(Charsets.UTF_8)
            // Base64 with the "base64" encoding argument keeps
            // characters such as '#' and '%' in the HTML from being read as URL syntax by
            // loadData.
            val base64 = Base64.encodeToString(bytes, Base64.NO_PADDING)
            binding.contentWebView.loadData(
                base64,
                "text/html; charset=utf-8",
                "base64"
            )
            binding.contentWebView.visibility = View.VISIBLE
        } else {
            binding.contentWebView.visibility = View.GONE
        }
        // The touch listener is set whether or not the WebView is visible.
        binding.contentWebView.setOnTouchListener(NewsDetailsTouchListener(this))
        // The avatar is loaded circle-cropped into authorAvatar, with the request tied to this
        // fragment's lifecycle.
        newsArticle.author_avatar.also { imageUrl ->
            Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.authorAvatar)
        }
        // With no cover image, a fallback background is set and the cover view is hidden, so its
        // click listener cannot fire.
        if (newsArticle.cover_image.isNullOrBlank()) {
            binding.detailBackground.setBackgroundResource(R.drawable.news_detail_background)
            binding.coverImage.visibility = View.GONE
        } else {
            // Only the top two corners are rounded, at 14dp converted to pixels, and the bottom
            // corners stay square. At density 2.0 the radius is 28px.
            Glide.with(view.context)
                .load(newsArticle.cover_image)
                .transform(
                    CenterCrop(), GranularRoundedCorners(
                        14 * view.resources.displayMetrics.density, 14 * view.resources
                            .displayMetrics.density, 0f, 0f
                    )
                )
                .into(binding.coverImage)
        }
        return dialog
    }

    /**
     * Navigates to the gallery with all the article's images, starting at position, which is an
     * index into imagesToGallery.
     */
    fun openGallery(position: Int) {
        findNavController().navigate(
            GalleryActivity.createFactory(
                R.id.action_newsDetailsFragment_to_Gallery,
                imagesToGallery,
                position
            )
        )
    }

    /**
     * DialogFragment uses this theme when it builds the dialog, in place of the default bottom
     * sheet theme.
     */
    override fun getTheme(): Int {
        return R.style.ThemeOverlay_Branelor_BottomSheetDialog_TransparentBg
    }
}
