package com.branelor.api.provider.socket

/**
 * The socket was closed, or its pings stopped, so the reader should reconnect.
 */
class SocketAbortedException : Exception("Socket connection aborted")
