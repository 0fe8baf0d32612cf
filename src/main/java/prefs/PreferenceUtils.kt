/*
 * Writes booleans to shared preferences. saveBoolean looks up the context's store through
 * SettingsStore.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import common.SettingsStore

object PreferenceUtils {

    /**
     * apply updates the in-memory values at once and writes them to disk in the background,
     * reporting no result.
     */
    @JvmStatic
    fun putBoolean(preferences: SharedPreferences, key: String, value: Boolean) =
        preferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun saveBoolean(context: Context, key: String, value: Boolean) =
        putBoolean(SettingsStore.preferencesOf(context), key, value)
}

/** The stored text under [key], or "" when none is stored. */
fun SettingsStore.getStringValue(key: String): String = preferences.getString(key, null) ?: ""
