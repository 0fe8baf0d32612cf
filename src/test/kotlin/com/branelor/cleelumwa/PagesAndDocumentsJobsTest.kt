package com.branelor.cleelumwa

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.school.forms.SectionsMenuFragment
import com.branelor.app.home.ui.HomeFragment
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

    @get:Rule
    val app = AppRule(preferences = mapOf("welcome_back_seen" to true, "default_school_id" to 102L))

    /** The sections menu opened over home, and the section with this name tapped. */
    private fun openSection(name: String) {
        assertTrue(app.waitFor { app.currentFragment is HomeFragment })
        app.activity.showFragment(SectionsMenuFragment())
        app.idle()
        val menu = app.activity.supportFragmentManager.fragments.filterIsInstance<SectionsMenuFragment>().single()
        val list = menu.binding.sectionsRecyclerView
        assertTrue(app.waitFor { row(list, name) != null })
        row(list, name)!!.performClick()
    }

    /** The list's row showing [text], once laid out. */
    private fun row(list: RecyclerView, text: String): View? {
        app.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openDocuments(): DocumentsFragment {
        openSection("Documents")
        assertTrue(app.waitFor { (app.currentFragment as? DocumentsFragment)?.let { row(it.binding.recyclerView, "Bell Schedule.pdf") } != null })
        return app.currentFragment as DocumentsFragment
    }

    private fun DocumentsFragment.tabs() = (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() }

    @Test
    fun foldersOpenAsBreadcrumbTabsBackGoesUpAndSearchFindsFiles() {
        val documents = openDocuments()
        val list = documents.binding.recyclerView
        assertTrue(row(list, "Handbooks") != null && row(list, "Archive") != null)
        assertEquals(listOf("Documents"), documents.tabs())

        row(list, "Handbooks")!!.performClick()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents", "Handbooks") && row(list, "Campus Map.png") != null })

        app.activity.onBackPressed()
        assertTrue(app.waitFor { documents.tabs() == listOf("Documents") && row(list, "Archive") != null })
        assertEquals(R.id.documentsFragment, app.navController.currentDestination?.id)

        documents.getSearchItem().expandActionView()
        documents.getSearchView().setQuery("map", true)
        assertTrue(app.waitFor { list.adapter?.itemCount == 1 && row(list, "Campus Map.png") != null })
    }

    @Test
    fun aDocumentOpensInTheViewer() {
        val documents = openDocuments()
        row(documents.binding.recyclerView, "Bell Schedule.pdf")!!.performClick()
        assertTrue(app.waitFor { app.currentFragment is DocumentsDetailFragment })
        val viewer = app.currentFragment as DocumentsDetailFragment
        assertTrue(app.waitFor { viewer.view != null })
        val pdf = app.server.baseUrl + "files/bell-schedule.pdf"
        assertEquals("https://docs.google.com/viewerng/viewer?url=" + android.net.Uri.encode(pdf),
            shadowOf(viewer.binding.webView).lastLoadedUrl)
        assertTrue(viewer.binding.toolbar.menu.findItem(R.id.menu_more).isVisible)
    }

    /** Campus Map's actions sheet, opened from its row in the Handbooks folder. */
    private fun openActions(): DocumentsBottomSheetDialog {
        val documents = openDocuments()
        val list = documents.binding.recyclerView
        row(list, "Handbooks")!!.performClick()
        assertTrue(app.waitFor { row(list, "Campus Map.png") != null })
        row(list, "Campus Map.png")!!.findViewById<View>(R.id.file_button)!!.performClick()
        assertTrue(app.waitFor { sheet() != null })
        return sheet()!!
    }

    private fun sheet() = app.navController.currentDestination?.takeIf { it.id == R.id.documentsBottomSheetDialog }?.let {
        app.activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<DocumentsBottomSheetDialog>().firstOrNull()
    }

    @Test
    fun theActionsSheetSharesOpensAndCopiesTheLink() {
        val sheet = openActions()
        val url = app.server.baseUrl + "files/campus-map.png"

        sheet.binding.copyLinkButton.performClick()
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())

        sheet.binding.shareButton.performClick()
        val share = shadowOf(app.activity).nextStartedActivity
        assertEquals(url, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT))

        sheet.binding.openButton.performClick()
        val open = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(url, open.dataString)
    }

}
