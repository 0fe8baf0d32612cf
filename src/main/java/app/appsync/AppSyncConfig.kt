package app.appsync

import app.socket.SocketEndpoint
import app.socket.SocketSession
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import javax.inject.Provider

/**
 * The badges realtime endpoint: [url] is the badges GraphQL URL, whose host the subscription
 * command carries; the socket opens on the same URL with "http" turned into "ws".
 */
class AppSyncConfig(
    private val badgesUrl: Provider<String>,
    private val okHttpClient: OkHttpClient
) {
    /** The saved badges address, read when it is used: the server's settings save it after the start. */
    val url: String? get() = badgesUrl.get()

    /**
     * Opens a new socket session; its frames are sent by the caller, none on the server's welcome.
     */
    fun connect(scope: CoroutineScope): SocketSession =
        SocketEndpoint(url ?: "", okHttpClient).buildWebsocket(scope, listOf())
}
