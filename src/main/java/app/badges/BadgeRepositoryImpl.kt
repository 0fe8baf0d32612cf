/*
 * Serves badges from a GraphQL query plus a socket session. initSubscription loads the badge list,
 * then opens the socket, sends an init message and a subscription command, and suspends while it
 * consumes pushed events. Each event updates the selected badge and replaces the matching entry in
 * the list. disconnect sends a stop command for the subscription id and then releases the socket.
 */
package app.badges

import app.appsync.AppSyncConfig
import app.auth.AuthRepository
import app.badge.Badge
import app.provider.BadgeMapper
import app.socket.SocketSession
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.exception.ApolloException
import com.google.gson.Gson
import com.branelor.badges.remote.models.BadgeSubscriptionDisconnectCommand
import com.branelor.badges.remote.models.SubscriptionInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import java.net.URL
import java.util.UUID

class BadgeRepositoryImpl(
    private val clientFactory: ApolloClientFactory,
    clientId: Int,
    private val authRepository: AuthRepository,
    private val appSyncConfig: AppSyncConfig,
    private val badgeMapper: BadgeMapper
) : BadgeRepository {
    private var subscription: SocketSession? = null
    private lateinit var subscriptionId: UUID
    private val badgesState = MutableStateFlow<List<Badge>>(listOf())
    private val badges = badgesState.asStateFlow()

    private val selectedBadgeState = MutableStateFlow<Badge?>(null)
    private val selectedBadge = selectedBadgeState.asStateFlow()

    /**
     * The client id becomes the last URN segment, and this URN is sent with the init query, the
     * register mutation and the subscription command.
     */
    private val clientUrn: String = "urn:branelor:global:sso:client:$clientId"

    /**
     * Uses the token value at call time, and exceptions from the request are not caught here but
     * reach the caller.
     */
    override suspend fun registerDevice(classId: String, pushToken: String?) = clientFactory
        .getClient()
        .mutate(
            RegisterDeviceMutation(
                authRepository.token.value,
                clientUrn,
                classId,
                pushToken
            )
        )
        .await()

    override fun getBadges(): StateFlow<List<Badge>> {
        return badges
    }

    override suspend fun initSubscription(scope: CoroutineScope) {
        val badges: List<Badge> = try {
            val response = clientFactory.getClient()
                .query(InitQuery(authRepository.token.value, clientUrn))
                .await()

            // Null response data gives an empty list, and an ApolloException also gives one, so
            // the socket setup still runs. Any other exception from the query escapes
            // initSubscription, because the second try starts after this point.
            response.data?.let { badgeMapper.toBadges(it.result?.items) } ?: listOf()
        } catch (e: ApolloException) {
            listOf()
        }
        badgesState.value = badges

        try {
            subscription = appSyncConfig.connect(scope)
            // Drop escaped newlines and unescape '=' in the serialized init payload
            subscription?.send(
                Gson().toJson(
                    SubscriptionInit()
                ).replace("\\\\n", "").replace("\\\\u003d", "=")
            )
            // Assigned only after connecting and sending the init message succeed, so if either
            // throws, the id stays uninitialized and disconnect sends no stop command.
            subscriptionId = UUID.randomUUID()
            // A null config url makes URL("") throw, and the outer catch logs that, so no
            // subscription starts.
            subscription?.send(
                badgeMapper.createCommand(
                    clientUrn,
                    authRepository.token.value,
                    authRepository.getSessionId(),
                    URL(appSyncConfig.url ?: "").host ?: "",
                    subscriptionId
                )
            )
            // consumeEach suspends until the event channel closes, so initSubscription does not
            // return while the subscription is live.
            subscription?.events?.consumeEach { event ->
                if (event.exception != null) Timber.e("Error Occurred", event.exception)
                else {
                    event.message?.message?.let {
                        try {
                            val badge = badgeMapper.toBadge(it)
                            // Set to whatever the mapper returns, including null.
                            selectedBadgeState.value = badge
                            // Matches on classId and badgeType together. With entries (class 1,
                            // type X) and (class 2, type X), a pushed (class 2, type X) badge
                            // replaces the second entry. A badge that matches no entry is not
                            // added, though it still becomes selected.
                            val newList = badgesState.value.map { item ->
                                if (badge != null && badge.classId == item.classId && badge.badgeType == item.badgeType) badge else item
                            }
                            badgesState.value = newList
                        } catch (e: Exception) {
                            // A badge that fails to map is logged and skipped, and later events
                            // keep being consumed.
                            Timber.e(e.message.toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("Error Occurred", e)
        }
    }

    override fun getSelectedBadge(): StateFlow<Badge?> {
        return selectedBadge
    }

    override fun disconnect() {
        // Guards against calling disconnect before initSubscription has assigned an id.
        if (this::subscriptionId.isInitialized) {
            subscription?.send(
                Gson().toJson(
                    BadgeSubscriptionDisconnectCommand(id = subscriptionId.toString())
                )
            )
        }
        subscription?.release()
        // After this, a repeated disconnect sends nothing, because the send and release calls go
        // through a null session.
        subscription = null
    }

}
