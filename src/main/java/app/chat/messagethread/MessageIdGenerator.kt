package app.chat.messagethread

import java.util.UUID

/**
 * Ids of messages written here: the id a message is stored and sent under before the server has
 * seen it; the server keeps it, so a resend or an edit names the same message.
 */
object MessageIdGenerator {
    /**
     * A random UUID, so ids made on different devices practically never clash.
     */
    fun generate(): String = UUID.randomUUID().toString()
}
