package app.listeners

import com.branelor.app.main.activity.MainActivity
import prefs.PreferenceWriter

class MainActivityWelcomeAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Writes true under "welcome_back_seen" in the welcome preferences; running it again
        // writes the same value.
        PreferenceWriter.putBoolean(
            activity.viewModel.sharedPreferencesManager.welcomePreferences,
            "welcome_back_seen",
            true
        )
    }
}
