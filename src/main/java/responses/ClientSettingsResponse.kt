package responses

/**
 * GET v1/clients/{client_id}/settings: where the chat, badges and their sockets live, and whether
 * messages can be flagged.
 */
data class ClientSettingsResponse(
    val chatUrl: String? = null,
    val badgesUrl: String? = null,
    val wsChatUrl: String? = null,
    val wsBadgesUrl: String? = null,
    val flaggedMessagesActive: Boolean? = null
)
