/*
 * Builds DocumentsListViewModel with a DocumentsRepository and an OrganizationRepository, both
 * over Retrofit to SchoolServer for section 5106; the latter is also backed by a BlackHatDb and a
 * SettingsStore. open() asks for a folder by setting parentFolderId, then waits until the shown
 * selection is that folder and loading has ended. The tests chain open() to walk into folders, pop
 * back and search. tearDown closes the database and shuts the server.
 */
package documents

import android.os.Looper
import app.documents.DocumentsListViewModel
import app.documents.model.DocumentsFolder
import app.documents.repository.DocumentsRepository
import app.organization.OrganizationMapper
import app.organization.OrganizationRepository
import com.branelor.cleelumwa.awaitNotNull
import com.branelor.db.BlackHatDb
import com.branelor.materials.documents.provider.domain.DocumentsFile
import common.SettingsStore
import documents.api.DocumentsApi
import interceptor.SectionsRequestInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import organization.OrganizationApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * The documents section's folders from the stand-in server: opening folders grows the breadcrumb,
 * back pops one level, an empty folder shows nothing, a search lists the matching files.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsListViewModelTest {
    private val server = SchoolServer().start()
    private val db = BlackHatDb.build(RuntimeEnvironment.getApplication())
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(SectionsRequestInterceptor().apply { sectionId = 5106L }).build())
        .addConverterFactory(GsonConverterFactory.create()).build()
    private val viewModel = DocumentsListViewModel(
        DocumentsRepository(retrofit.create(DocumentsApi::class.java)),
        OrganizationRepository(retrofit.create(OrganizationApi::class.java), db.organizationDao(),
            SettingsStore(RuntimeEnvironment.getApplication()), OrganizationMapper(), 1946L)
    )

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    /**
     * The requested id and the shown id can differ: the root is asked for as 0 and shows as 700,
     * and a search's result folder shows as -2.
     */
    private fun open(folderId: Long, shownId: Long = folderId): DocumentsFolder {
        // Empty observers keep backStack and currentSelection active while the test only reads
        // their values.
        viewModel.backStack.observeForever { }
        viewModel.currentSelection.observeForever { }
        viewModel.parentFolderId.value = folderId
        // Both checks are needed: otherwise a folder still shown from the step before, or one
        // shown while loading, would be taken as the answer.
        return awaitNotNull("folder $folderId shown") {
            (viewModel.currentSelection.value?.data as DocumentsFolder?)?.takeIf { viewModel.loading.value == false && it.id == shownId }
        }
    }

    /**
     * Folders are named by name and files by fileName; an item of any other type fails the cast.
     */
    private fun DocumentsFolder.names() = items.map { (it as? DocumentsFolder)?.name ?: (it as DocumentsFile).fileName }

    @Test
    fun openingFoldersGrowsTheBreadcrumbAndBackPopsOneLevel() {
        val root = open(0, 700)
        assertEquals(listOf("Handbooks", "Archive", "Bell Schedule"), root.names())

        val handbooks = open(701)
        assertEquals(listOf("Student Handbook", "Campus Map", "Enrollment Page"), handbooks.names())
        assertEquals(listOf("Documents", "Handbooks"), viewModel.currentBackStack().map { (it as DocumentsFolder).name })

        assertTrue(viewModel.popBackStack())
        // Lets the main looper run what popping posted before the selection is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Documents", (viewModel.currentSelection.value?.data as DocumentsFolder).name)
        // At the root there is no level left: back leaves the screen.
        assertFalse(viewModel.popBackStack())
    }

    @Test
    fun anEmptyFolderShowsNothingAndASearchListsMatchingFiles() {
        open(0, 700)
        assertTrue(open(702).items.isEmpty())

        viewModel.searchQuery.value = "map"
        // The search runs from the root, and its results come back as a folder with id -2.
        val results = open(0, -2)
        assertEquals(listOf("Campus Map"), results.names())
    }
}
