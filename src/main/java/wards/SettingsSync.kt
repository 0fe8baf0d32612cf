/*
 * Fetches the client's settings and saves the chat, badges and websocket addresses plus the
 * flagged-messages flag as preferences. Saving is mapResponse's only effect; it and emptyResponse
 * both return a bare Any, and no store flow changes.
 */
package wards

import app.network.ResponseConverter
import common.ListUtils
import responses.ClientSettingsResponse

class SettingsSync(private val store: WardStore, private val clientId: String) :
    ResponseConverter<Any, Any>() {
    override suspend fun fetch(): Any = store.api.getClientSettings(clientId)

    override fun mapResponse(response: Any?): Any {
        val res = response as ClientSettingsResponse?
        store.sharedPreferencesManager.run {
            putChatPreference(res?.chatUrl ?: "")
            putBadgesPreference(res?.badgesUrl ?: "")
            putWsChatPreference(res?.wsChatUrl ?: "")
            putWsBadgesPreference(res?.wsBadgesUrl ?: "")
            putFlaggedMessagesPreference(ListUtils.orFalse(res?.flaggedMessagesActive))
        }
        return Any()
    }

    override fun emptyResponse(response: Any?): Any = Any()
}
