/*
 * Wraps a listener as a counted handle: send writes to the current socket, and release shuts down
 * both the socket and the event channel when the count reaches zero.
 */
package app.socket

import com.orhanobut.logger.Logger

class SocketSession(
    listener: AppWebSocketListener
) {
    private var listener: AppWebSocketListener? = listener
    /**
     * Starts at 1; each release counts it down.
     */
    private var refCount: Int = 1
    val events = listener.messages

    /** False when the socket takes no more frames (failed, closing or released). */
    fun send(message: String): Boolean {
        Logger.json(message)
        return listener?.webSocket?.send(message) == true
    }

    fun release(): Boolean =
        try {
            --refCount
            // Only this call returns true; afterwards listener is null, so send returns false.
            if (refCount == 0) {
                listener?.webSocket?.close(1000, null)
                listener?.webSocket = null
                listener?.messages?.close()
                listener = null
                true
            } else {
                false
            }
        } catch (exception: Exception) {
            false
        }
}
