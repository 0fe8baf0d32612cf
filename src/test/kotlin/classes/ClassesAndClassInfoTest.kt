/*
 * Signs a user in on the local SchoolServer and builds a ClassesRepository whose API client adds
 * the bearer token and then the shared ClassIdInterceptor. A ward's classes are loaded by setting
 * the ward on that interceptor and draining the fetch flow to its last emission. Loading also
 * selects the first class and writes its sis id into the interceptor. The class info use case and
 * view model then read that selection through the same repository. Each test starts from a fresh
 * server, repository and interceptor.
 */
package classes

import app.classinfo.ClassInfoMapper
import app.classinfo.ClassInfoUseCase.ClassInfoResult
import app.classinfo.ClassInfoUseCaseImpl
import classinfo.ClassInfoViewModel
import classinfomodel.ClassInfoMapper as ClassInfoScreenMapper
import com.branelor.cleelumwa.signInToken
import com.branelor.cleelumwa.waitFor
import common.Resource
import currentclass.CurrentClassUseCase
import interceptor.ClassIdInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import mapper.ClassesMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ClassInfoRepositoryImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * A guardian's classes for the selected ward from the stand-in server, the current class they pick,
 * and the class info screen's data for it.
 */
@RunWith(RobolectricTestRunner::class)
class ClassesAndClassInfoTest {
    private val server = SchoolServer().start()
    /**
     * One interceptor is shared by the repository and the HTTP client, so whatever the repository
     * or the test sets on it applies to the client's requests.
     */
    private val interceptor = ClassIdInterceptor()
    private val repository = ClassesRepository(interceptor, api(signInToken(server, "pat.rivera@example.org", "Maple-Leaf-42")), ClassesMapper())

    @After
    fun tearDown() = server.shutdown()

    private fun api(token: String): ClassesApi {
        // The token header is added first, so the class-id interceptor runs on a request that
        // already carries it.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .addInterceptor(interceptor)
            .build()
        return Retrofit.Builder().baseUrl(server.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(ClassesApi::class.java)
    }

    private fun loadWardClasses(wardId: String) = runBlocking {
        interceptor.setCurrentWardId(wardId)
        // last() waits for the fetch flow to complete and returns its final state, which the tests
        // expect to be a Success resource.
        ClassesFetchCollector(repository, null).flow.last()
    }

    @Test
    fun theWardsPresentClassesLoadAndTheFirstBecomesCurrent() {
        val classes = (loadWardClasses("stu-4471") as Resource.Success).data

        assertEquals(listOf("Life Science 7", "Art 7"), classes.map { it.className })
        // This numeric id is the part of the sis id after its colon: sis:1201 gives 1201.
        assertEquals(1201L, classes[0].classId)
        // An id without a colon is not a number: a random four-digit id stands in.
        assertTrue(classes[1].classId in 1000L..9999L)
        // Loading selected the first class and passed its sis id to the interceptor for the
        // requests that follow.
        assertEquals("sis:1201", repository.selectedClass.value!!.peekContent().sisId)
        assertEquals("sis:1201", interceptor.classId)
    }

    @Test
    fun classInfoShowsTheMergedTeachersOfTheCurrentClass() {
        loadWardClasses("stu-4471")
        // first() takes the use case's first emission, built from the class that the load above
        // selected.
        val result = runBlocking { useCase().invoke().first() } as ClassInfoResult.Success

        assertEquals("Life Science 7", result.data.classInfo)
        // The head teacher replaces the list's entry with the same id and goes last.
        assertEquals(listOf("t-9", "t-2"), result.data.allTeachers.map { it.id })
        assertEquals("Head of science", result.data.allTeachers.last().description)
    }

    @Test
    fun aClassWithoutInfoStillShowsItsTeachers() {
        loadWardClasses("stu-4471")
        // The second class has no info on the server, so the info call fails while the teachers
        // call still succeeds.
        repository.selectClass(repository.classes.value[1])

        val viewModel = ClassInfoViewModel(CurrentClassUseCase(repository), useCase(), ClassInfoScreenMapper(), Dispatchers.Main)
        // Nothing here asks the view model to load, so polling for a non-empty teacher list waits
        // for its own load to land.
        waitFor { !viewModel.teachers.value.isNullOrEmpty() }

        assertEquals(listOf("Riley Chen"), viewModel.teachers.value!!.map { it.name })
        assertEquals("", viewModel.className.value)
        assertEquals(false, viewModel.isLoading.value)
        val partial = runBlocking { useCase().invoke().first() } as ClassInfoResult.ClassInfoFailureTeachersSuccess
        // The partial result keeps the HTTP status of the failed info call.
        assertEquals(404, partial.errorCode)
    }

    /**
     * Builds a new use case on each call, reading the shared repository's currently selected
     * class.
     */
    private fun useCase() = ClassInfoUseCaseImpl(ClassInfoRepositoryImpl(repository), ClassInfoMapper())
}
