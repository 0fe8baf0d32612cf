/*
 * Checks BadgesNotifier and BadgeRepositoryImpl against a SchoolServer. Initial counts come from
 * the GraphQL init query, a count the server pushes over the badges socket replaces the stored
 * one, and resetBadge sets a count to zero. signedIn() builds an AuthRepository holding a real
 * token for ApolloClientFactory. All background work runs in one IO scope that tearDown cancels
 * before shutting the server down.
 */
package app.badges

import app.appsync.AppSyncConfig
import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.badge.Badge
import app.provider.BadgeMapper
import auth.AuthTokenInterceptor
import com.branelor.auth.provider.repository.AuthApi
import com.branelor.cleelumwa.signInToken
import common.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.SchoolServer

/**
 * Badge counts from the init query, replaced by the events the badges socket pushes.
 */
@RunWith(RobolectricTestRunner::class)
class BadgeRepositoryTest {
    private val server = SchoolServer().start()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

    private fun signedIn(): AuthRepository = runBlocking {
        lateinit var repository: AuthRepository
        // The interceptor reads the lateinit repository only when a request runs, after it has
        // been assigned below.
        val client = OkHttpClient.Builder().addInterceptor { AuthTokenInterceptor(repository).intercept(it) }.build()
        val api = Retrofit.Builder().baseUrl(server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        repository = AuthRepository(api, SettingsStore(RuntimeEnvironment.getApplication()), AuthTokenMapper(), scope)
        repository.saveToken(signInToken(server, "pat.rivera@example.org", "Maple-Leaf-42"))
        repository
    }

    @Test
    fun socketEventReplacesTheCountAndOpeningTheSectionResetsIt() = runBlocking {
        val authRepository = signedIn()
        // The same GraphQL URL Provider serves both the Apollo client factory and the AppSync
        // config.
        val url = Provider { server.baseUrl + "graphql" }
        val repository = BadgeRepositoryImpl(
            ApolloClientFactory(url, OkHttpClient(), authRepository), -1, authRepository,
            AppSyncConfig(url, OkHttpClient()), BadgeMapper()
        )
        val notifier = BadgesNotifier(repository)
        notifier.initSubscription(scope)

        // withTimeout turns a push that never arrives into a failure instead of a hang, both here
        // and in the reset wait below.
        withTimeout(10_000) {
            assertEquals(listOf(Badge(3, "101", 1), Badge(1, "101", 2)), notifier.badges.first { it.isNotEmpty() })
            // The server pushes only once the socket's start frame has reached it.
            // An ack frame arriving after a push clears the selected badge, so push until both show it.
            while (repository.getSelectedBadge().value != Badge(7, "101", 1)) {
                server.badges.setCount("1", 7)
                // Sets the count again every 100 ms until the selected badge shows it; the timeout
                // above bounds this loop.
                delay(100)
            }
        }
        // Only the pushed badge's count changes; the other badge in the list keeps its initial
        // value.
        assertEquals(listOf(Badge(7, "101", 1), Badge(1, "101", 2)), repository.getBadges().value)
        assertEquals(Badge(7, "101", 1), repository.getSelectedBadge().value)

        // join waits for the reset coroutine to finish; the flow is then awaited until the first
        // badge's count reaches zero.
        notifier.resetBadge("101", "stream", scope).join()
        withTimeout(10_000) { notifier.badges.first { it[0].count == 0 } }
        assertEquals(listOf(Badge(0, "101", 1), Badge(1, "101", 2)), repository.getBadges().value)
        notifier.close()
    }
}
