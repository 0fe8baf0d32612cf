package common

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences: the client settings the server sends (chat, badges and socket URLs,
 * flagged messages) and the flags the screens keep.
 */
class SettingsStore(@JvmField val context: Context) {

    /**
     * Always the package-named _preferences file, the same one preferencesOf gives any other
     * caller.
     */
    @JvmField
    val preferences: SharedPreferences = preferencesOf(context)

    /**
     * apply() writes to disk in the background, but reads from the same preferences see the new
     * value at once.
     */
    fun putChatPreference(url: String) = preferences.edit().putString(KEY_CHAT_URL, url).apply()

    fun putBadgesPreference(url: String) = preferences.edit().putString(KEY_BADGES_URL, url).apply()

    fun putWsChatPreference(url: String) = preferences.edit().putString(KEY_WS_CHAT_URL, url).apply()

    fun putWsBadgesPreference(url: String) = preferences.edit().putString(KEY_WS_BADGES_URL, url).apply()

    fun putFlaggedMessagesPreference(active: Boolean) =
        preferences.edit().putBoolean(KEY_FLAGGED_MESSAGES, active).apply()

    companion object {
        const val KEY_CHAT_URL = "chat_url"
        const val KEY_BADGES_URL = "badges_url"
        const val KEY_WS_CHAT_URL = "ws_chat_url"
        const val KEY_WS_BADGES_URL = "ws_badges_url"
        const val KEY_FLAGGED_MESSAGES = "is_flagged_messages_active"

        /** The one preferences file of the app. */
        @JvmStatic
        fun preferencesOf(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
