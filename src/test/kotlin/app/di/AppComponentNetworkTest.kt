package app.di

import authdata.LoginResource
import common.Resource
import di.DaggerApplicationComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SchoolServer

/**
 * The clients the application component builds talk to the server the app's setting names: a rooms
 * call is refused before sign-in, and after the sign-in on the component's auth repository the same
 * client carries the new token (the interceptor asks its repository at request time).
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentNetworkTest {
    private val server = SchoolServer.startForApp()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun roomsCallsCarryTheTokenOfTheSignInMadeAfterTheClientWasBuilt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val component = DaggerApplicationComponent.factory().create(app)
        // The component's shared preferences are initialised before any of its APIs is used.
        component.managerFunctionsProvider.get().initializeSharedPreferences(app)
        val classesApi = component.classesApiProvider.get()

        // No token has been saved yet, so the call is refused.
        assertEquals(401, classesApi.fetchClasses(null).code())

        val login = LoginResource(component.authRepositoryProvider.get(), "j.okafor@example.org", "Chalkboard-7")
            .flow.first { it !is Resource.Loading }
        assertTrue(login is Resource.Success)

        // The same classesApi instance, built before the sign-in, now carries the new token.
        val classes = classesApi.fetchClasses(null)
        assertEquals(200, classes.code())
        assertEquals(listOf("Life Science 7"), classes.body()!!.classes!!.map { it.name })
    }
}
