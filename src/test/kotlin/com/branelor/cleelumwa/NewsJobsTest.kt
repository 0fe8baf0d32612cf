/*
 * Drives the app under Robolectric from its first screen into the news section and checks what the
 * user sees and what leaves the app. Each step waits with app.waitFor and asserts on the result,
 * so a state that is never reached fails that assertion. openNews leads to the list, and
 * openArticle builds on it to return the article dialog. The tests then act on view bindings and
 * read Robolectric shadows for loaded HTML, started intents and download requests. Reading
 * nextStartedActivity takes that intent off the shadow's queue, so each check gets the intent that
 * its own click started.
 */
package com.branelor.cleelumwa

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.home.ui.HomeFragment
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.news.ui.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.WebViewUrlClient

/** From the app's start: the news list, an article, the in-app web view of its links. */
@RunWith(RobolectricTestRunner::class)
class NewsJobsTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun theNewsListShowsTheSectionsArticlesAndTheBellOpensTheNotifications() {
        val news = openNews()
        assertTrue(textsIn(news.view!!).containsAll(listOf("Snow day schedule", "District news 2")))

        // performIdentifierAction fires the toolbar item as a tap would, without the menu ever
        // being drawn.
        news.binding.toolbar.menu.performIdentifierAction(R.id.menu_notifications, 0)
        // Navigation happens asynchronously, so the destination is polled rather than read once.
        assertTrue(app.waitFor { app.navController.currentDestination?.id == R.id.notificationsFragment })
    }

    @Test
    fun anArticleShowsItsCoverBodyAndSharesAndItsCoverOpensTheGallery() {
        val article = openArticle()
        val binding = article.binding
        assertTrue(app.waitFor { textsIn(binding.root).contains("Snow day schedule") })
        // Both the visible cover and data handed to the web view are needed before the body below
        // can be decoded.
        assertTrue(app.waitFor { binding.coverImage.visibility == View.VISIBLE && shadowOf(binding.contentWebView).lastLoadData != null })
        // The shadow keeps what was passed to loadData, and that body is Base64-encoded, so it is
        // decoded with flag 0 (Base64.DEFAULT) before the text checks.
        val body = String(android.util.Base64.decode(shadowOf(binding.contentWebView).lastLoadData.data, 0))
        // The article's HTML comes after a style block, so the body must open with it and still
        // hold the article heading.
        assertTrue(body.startsWith("<style>") && body.contains("<h2>Snow day</h2>"))

        binding.shareFab.performClick()
        // The share goes through a chooser, whose target intent is carried in EXTRA_INTENT.
        val share = shadowOf(app.activity).nextStartedActivity
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Pairing action and text checks both in one assertion, and a failure shows both values.
        assertEquals(Intent.ACTION_SEND to "https://example.org/news/1", sent.action to sent.getStringExtra(Intent.EXTRA_TEXT))

        binding.coverImage.performClick()
        var gallery: Intent? = null
        // The gallery start may come late, so the poll keeps the intent when one appears; a second
        // read would take the next queued intent instead.
        assertTrue(app.waitFor { shadowOf(app.activity).nextStartedActivity?.also { gallery = it } != null })
        assertEquals(GalleryActivity::class.java.name, gallery!!.component!!.className)
        // The cover opens the gallery at position 0, and the default of -1 makes a missing extra
        // fail.
        assertEquals(0, gallery!!.getIntExtra("position", -1))
    }

    @Test
    fun aLinkInAnArticleOpensTheInAppWebViewWhichDownloadsFiles() {
        val article = openArticle()
        val webView = article.binding.contentWebView
        // The client is only set once the article has bound its web view.
        assertTrue(app.waitFor { shadowOf(webView).webViewClient != null })
        // Calling the client directly plays a tap on a link, since the shadow web view renders no
        // page to tap.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.org/calendar")
        // A non-null view means the page's binding can be read.
        assertTrue(app.waitFor { app.currentFragment is WebViewFragment && app.currentFragment!!.view != null })
        val page = app.currentFragment as WebViewFragment
        val shadow = shadowOf(page.binding.webView)
        assertEquals("https://example.org/calendar", shadow.lastLoadedUrl)
        assertTrue(shadow.webViewClient is WebViewUrlClient)

        // The arguments are the URL, an empty user agent and content disposition, a PDF type and a
        // length of 10.
        shadow.downloadListener.onDownloadStart("https://example.org/files/plan.pdf", "", "", "application/pdf", 10)
        val downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
        // requestCount of 1 means exactly one download was enqueued.
        assertEquals(1, shadowOf(downloads).requestCount)
        // Once the download starts, the in-app page leaves the screen.
        assertTrue(app.waitFor { app.currentFragment !is WebViewFragment })
    }

    private fun openNews(): NewsFragment {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.openSectionsMenu().clickRow("News")
        // The poll yields null while another fragment is current or the view is not yet created,
        // so `== true` keeps it false until the title shows.
        assertTrue(app.waitFor { (app.currentFragment as? NewsFragment)?.let { (it.view?.let(::textsIn) ?: emptyList()).contains("Snow day schedule") } == true })
        return app.currentFragment as NewsFragment
    }

    private fun openArticle(): NewsDetailsDialogFragment {
        val news = openNews()
        news.binding.recyclerView.clickRow("Snow day schedule")
        // The article dialog is added to the news fragment's parent manager, where it is looked
        // up.
        return awaitDialog(news.parentFragmentManager)
    }

    private inline fun <reified T : Fragment> awaitDialog(manager: FragmentManager): T {
        // The reified type lets `is T` be checked at run time; being resumed means the dialog's
        // binding is ready to use.
        assertTrue(app.waitFor { manager.fragments.any { it is T && it.isResumed } })
        return manager.fragments.first { it is T } as T
    }
}
