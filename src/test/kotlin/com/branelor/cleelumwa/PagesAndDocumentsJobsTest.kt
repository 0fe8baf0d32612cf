/*
 * Robolectric tests that drive the pages and documents screens the way a user would, through the
 * shared AppRule and SectionWalk helpers. Each step taps a view, then polls with app.waitFor until
 * the fragment shows the expected tabs, rows or loaded URL. Rows are found by their visible text
 * with row(). File URLs are built from the rule's server base URL, so they match what the served
 * listing hands out. openDocuments, openActions and sheet() carry a test from the start screen to
 * the documents list or to a file's actions sheet.
 */
package com.branelor.cleelumwa

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.view.View
import com.branelor.cleelumwa.SectionWalk.row
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsDetailFragment
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.media.pages.ui.PagesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Pages and documents from the app's start, in the middle school: the pages' tabs with a page as
 * HTML or as a URL and back through the page's history; the documents' folders with the
 * breadcrumb tabs, back and search; a document in the viewer; the actions sheet; a download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PagesAndDocumentsJobsTest {

    /**
     * The preferences skip the welcome dialog and start on school 102, whose menu lists Documents
     * and Pages. JUnit builds a fresh test instance, and so a fresh rule, for each test.
     */
    @get:Rule
    val app = AppRule(preferences = mapOf("welcome_back_seen" to true, "default_school_id" to 102L))

    /**
     * Returns only once the root listing has loaded, which is marked by its file Bell
     * Schedule.pdf, so callers can tap rows at once.
     */
    private fun openDocuments(): DocumentsFragment {
        SectionWalk.openFromMenu(app, "Documents")
        assertTrue(app.waitFor { (app.currentFragment as? DocumentsFragment)?.let { row(app, it.binding.recyclerView, "Bell Schedule.pdf") } != null })
        return app.currentFragment as DocumentsFragment
    }

    /**
     * The tab texts in order, which act as the breadcrumb. For example, after opening Handbooks
     * this reads ["Documents", "Handbooks"].
     */
    private fun DocumentsFragment.tabs() = (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() }

    @Test
    fun foldersOpenAsBreadcrumbTabsBackGoesUpAndSearchFindsFiles() {
        val documents = openDocuments()
        val list = documents.binding.recyclerView
        assertTrue(app.waitFor { row(app, list, "Handbooks") != null && row(app, list, "Archive") != null && documents.tabs() == listOf("Documents") })

        row(app, list, "Handbooks")!!.performClick()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents", "Handbooks") && row(app, list, "Campus Map.png") != null })

        // Back pops the folder level inside the fragment rather than the navigation stack, so the
        // destination stays documentsFragment.
        app.activity.onBackPressed()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents") && row(app, list, "Archive") != null })
        assertEquals(R.id.documentsFragment, app.navController.currentDestination?.id)

        // The action view must be expanded before the search view takes a query; passing true
        // submits it.
        documents.getSearchItem().expandActionView()
        documents.getSearchView().setQuery("map", true)
        // "map" is searched from the root yet finds exactly one item, Campus Map.png, which sits
        // inside Handbooks.
        assertTrue(app.waitFor { list.adapter?.itemCount == 1 && row(app, list, "Campus Map.png") != null })
        documents.getSearchView().setQuery("bell", true)
        // A search shows as one breadcrumb tab that holds the query text.
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents", "bell") && row(app, list, "Bell Schedule.pdf") != null })
    }

    @Test
    fun aBreadcrumbTabOpensItsFolder() {
        val documents = openDocuments()
        val list = documents.binding.recyclerView
        row(app, list, "Handbooks")!!.performClick()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents", "Handbooks") && row(app, list, "Campus Map.png") != null })
        documents.binding.tabLayout.getTabAt(0)!!.view.performClick()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents") && row(app, list, "Archive") != null })
        // A tab chosen during a search ends it: a folder then opens as itself, and Back goes one level up.
        documents.getSearchItem().expandActionView()
        documents.getSearchView().setQuery("map", true)
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents", "map") })
        // Tab 0 during the "map" search returns to the root listing and its folders rather than
        // the search results.
        documents.binding.tabLayout.getTabAt(0)!!.view.performClick()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents") && row(app, list, "Handbooks") != null })
        row(app, list, "Handbooks")!!.performClick()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents", "Handbooks") && row(app, list, "Student Handbook.docx") != null })
        app.activity.onBackPressed()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents") && row(app, list, "Archive") != null })
    }

    @Test
    fun aDocumentOpensInTheViewer() {
        val documents = openDocuments()
        row(app, documents.binding.recyclerView, "Bell Schedule.pdf")!!.performClick()
        assertTrue(app.waitFor { app.currentFragment is DocumentsDetailFragment })
        val viewer = app.currentFragment as DocumentsDetailFragment
        // The viewer wraps the served PDF's URL, percent-encoded by Uri.encode, as the url
        // parameter of the Google Docs viewer.
        val pdf = app.server.baseUrl + "files/bell-schedule.pdf"
        val url = "https://docs.google.com/viewerng/viewer?url=" + android.net.Uri.encode(pdf)
        assertTrue(app.waitFor { viewer.view != null && shadowOf(viewer.binding.webView).lastLoadedUrl == url })
        // The toolbar's more item becomes visible only after the viewer has loaded.
        assertTrue(app.waitFor { viewer.binding.toolbar.menu.findItem(R.id.menu_more)?.isVisible == true })
    }

    /** Campus Map's actions sheet, opened from its row in the Handbooks folder. */
    private fun openActions(): DocumentsBottomSheetDialog {
        val documents = openDocuments()
        val list = documents.binding.recyclerView
        row(app, list, "Handbooks")!!.performClick()
        assertTrue(app.waitFor { row(app, list, "Campus Map.png") != null })
        // The row's file_button opens the actions sheet; tapping the row itself would open the
        // viewer instead.
        row(app, list, "Campus Map.png")!!.findViewById<View>(R.id.file_button)!!.performClick()
        assertTrue(app.waitFor { sheet() != null })
        return sheet()!!
    }

    /**
     * Returns null until navigation reaches the sheet's destination. The sheet is then looked up
     * in the nav host's child fragment manager, where navigation adds dialog destinations.
     */
    private fun sheet() = app.navController.currentDestination?.takeIf { it.id == R.id.documentsBottomSheetDialog }?.let {
        app.activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<DocumentsBottomSheetDialog>().firstOrNull()
    }

    @Test
    fun theActionsSheetSharesOpensAndCopiesTheLink() {
        val sheet = openActions()
        // Copy, share and open must all carry this same served file URL.
        val url = app.server.baseUrl + "files/campus-map.png"

        sheet.binding.copyLinkButton.performClick()
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())

        sheet.binding.shareButton.performClick()
        // started() takes the next started activity, so the share intent is read before Open is
        // tapped. If it is a chooser, its wrapped EXTRA_INTENT carries the text.
        val share = SectionWalk.started(app)
        assertEquals(url, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT))

        sheet.binding.openButton.performClick()
        val open = SectionWalk.started(app)
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(url, open.dataString)
    }


    @Test
    fun thePagesShowAsTabsAsHtmlOrUrlAndBackGoesThroughThePageFirst() {
        SectionWalk.openFromMenu(app, "Pages")
        // The school serves three pages; the wait lasts until all three tabs exist.
        assertTrue(app.waitFor { (app.currentFragment as? PagesFragment)?.binding?.tabLayout?.tabCount == 3 })
        val pages = app.currentFragment as PagesFragment
        val tabs = pages.binding.tabLayout
        assertEquals(listOf("About Us", "Enrollment", "Supply List"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        val web = shadowOf(pages.binding.webView)
        assertTrue(app.waitFor { web.lastLoadData != null })
        // The first page is loaded as Base64 data (flag 0 is Base64.DEFAULT), so it is decoded
        // before the text check.
        assertTrue(String(Base64.decode(web.lastLoadData.data, 0)).contains("About Westbrook Middle School"))

        tabs.getTabAt(1)!!.select()
        // The second page is a URL page and loads from the server rather than from HTML.
        assertTrue(app.waitFor { web.lastLoadedUrl == app.server.baseUrl + "forms/enrollment" })
        // The page and then a link of it followed in the web view (the client lets plain links
        // load there) land in the web history; Robolectric's web view keeps the history it is given.
        val link = app.server.baseUrl + "forms/enrollment?step=2"
        assertEquals(false, web.webViewClient.shouldOverrideUrlLoading(pages.binding.webView, link))
        web.pushEntryToHistory(app.server.baseUrl + "forms/enrollment")
        web.pushEntryToHistory(link)

        app.activity.onBackPressed()
        app.idle()
        // Back with two history entries calls goBack exactly once and stays on the pages
        // destination.
        assertEquals(1, web.goBackInvocations)
        assertEquals(R.id.pagesFragment, app.navController.currentDestination?.id)
    }

    @Test
    fun aDownloadSavesTheServedFile() {
        val sheet = openActions()
        // The download dialog may open and close (the file saved) within one run of the looper.
        val shown = mutableListOf<Int>()
        // Every destination is recorded, so the dialog is seen even if it has already closed when
        // the wait checks.
        app.navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        sheet.binding.downloadButton.performClick()
        val target = File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Campus Map.png")
        // The file must be saved and the dialog gone; either alone does not finish the download
        // step.
        assertTrue(app.waitFor { target.exists() && app.navController.currentDestination?.id != R.id.downloadFileDialog })
        assertTrue(R.id.downloadFileDialog in shown)
        assertTrue(target.readBytes().contentEquals(app.server.data.file("files/campus-map.png"))) // the data folder's file
    }
}
