@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package documents

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.documents.DocumentsBaseFragment
import app.documents.DocumentsListViewModel
import app.documents.repository.DocumentsRepository
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import app.ui.BaseViewModelFragment
import calendar.CalendarEvent
import calendar.CalendarEventType
import com.branelor.cleelumwa.R
import com.branelor.db.BlackHatDb
import com.branelor.materials.documents.ui.DocumentsDetailFragment
import com.branelor.materials.documents.ui.DocumentsFragment
import common.SettingsStore
import documents.api.DocumentsApi
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The documents section shown: the root folder's content under one breadcrumb tab, a folder
 * opened (one more tab) and left with the up arrow, an empty folder's text, and a file opened in
 * the viewer.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsScreenTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5106L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val organizations = OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
        SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            DocumentsListViewModel::class.java ->
                DocumentsListViewModel(DocumentsRepository(retrofit.create(DocumentsApi::class.java)), organizations)
            else -> DocumentsBaseFragment()
        } as T
    }
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private fun showDocuments(): DocumentsFragment {
        organizations.roomsCountState.value = CalendarEvent(id = 5106L, title = "School Documents", type = CalendarEventType.DOCUMENTS)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? BaseViewModelFragment<*>)?.viewModelFactory = factory
            }
        }, true)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.navigation.documents_nav_graph)
        val fragment = host.childFragmentManager.primaryNavigationFragment as DocumentsFragment
        until("root folder") { fragment.binding.recyclerView.adapter?.itemCount == 3 }
        activity.window.decorView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        activity.window.decorView.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun DocumentsFragment.tabs() = (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() }

    private fun DocumentsFragment.tap(position: Int) {
        binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aFolderOpensAsOneMoreTabAndTheUpArrowGoesBack() {
        val fragment = showDocuments()
        assertEquals("School Documents", fragment.binding.toolbar.title.toString())
        assertEquals(listOf("Documents"), fragment.tabs())

        fragment.tap(0)
        until("Handbooks") { fragment.tabs() == listOf("Documents", "Handbooks") }
        assertEquals(3, fragment.binding.recyclerView.adapter!!.itemCount)
        assertEquals(1, fragment.binding.tabLayout.selectedTabPosition)

        // The up arrow: one level back, the screen stays.
        app.submit_assignment.support.BackClickListener(fragment, 4).onClick(fragment.binding.toolbar)
        until("root again") { fragment.tabs() == listOf("Documents") }
        assertEquals(R.id.documentsFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun anEmptyFolderShowsTheEmptyText() {
        val fragment = showDocuments()
        assertEquals(View.GONE, fragment.binding.emptyText.visibility)
        fragment.tap(1)
        until("Archive") { fragment.tabs() == listOf("Documents", "Archive") }
        assertEquals(0, fragment.binding.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, fragment.binding.emptyText.visibility)
    }

    @Test
    fun aFileOpensInTheViewer() {
        val fragment = showDocuments()
        fragment.tap(2)
        until("viewer") { host.navController.currentDestination?.id == R.id.documentsDetailFragment }
        val viewer = host.childFragmentManager.primaryNavigationFragment as DocumentsDetailFragment
        until("viewer shown") { viewer.view != null }
        assertEquals("Bell Schedule", viewer.getFileArgs().file.fileName)
        // A pdf has the actions menu.
        assertEquals(true, viewer.binding.toolbar.menu.findItem(R.id.menu_more).isVisible)
    }
}
