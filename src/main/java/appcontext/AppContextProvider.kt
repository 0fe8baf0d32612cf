package appcontext

import android.app.Application

/**
 * Hands the application's context to the classes built outside a screen (AthleticsAndDispatcherProvider id 1).
 */
class AppContextProvider(val context: Application)
