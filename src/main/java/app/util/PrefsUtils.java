/*
 * Small standalone helpers for state labels, indexed string keys and string preference writes.
 */
package app.util;

import android.content.SharedPreferences;

public final class PrefsUtils {

    /**
     * Values 1 to 3 map to state names; any other value returns the literal string "null".
     */
    public static String stateName(int value) {
        if (value == 1) {
            return "INITIALIZE";
        }
        if (value == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (value == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    public static String joinWithIndex(final String prefix, int index, final String other) {
        // For example, ("item", 3, "_x") gives "item3_x".
        return prefix + index + other;
    }

    public static void putStringPreference(SharedPreferences preferences, String key, String value) {
        // apply updates the in-memory preferences at once and writes them to disk asynchronously.
        preferences.edit().putString(key, value).apply();
    }
}
