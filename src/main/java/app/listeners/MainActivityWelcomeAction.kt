/*
 * Used as a no-argument function; each call stores true under "welcome_back_seen" in the activity
 * view model's shared preferences.
 */
package app.listeners

import com.branelor.app.main.activity.MainActivity
import prefs.PreferenceUtils

class MainActivityWelcomeAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        PreferenceUtils.putBoolean(
            activity.viewModel.sharedPreferencesManager.preferences,
            "welcome_back_seen",
            true
        )
    }
}
