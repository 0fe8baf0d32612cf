package app.socket

import xp.x_2

/**
 * Groups a server URL with the HTTP client used to open its socket.
 */
internal class SocketEndpoint(
    val url: String,
    val socketOkHttpClient: x_2
)
