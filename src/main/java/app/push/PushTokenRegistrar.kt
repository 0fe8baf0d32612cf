package app.push

import androidx.lifecycle.LiveData

/** Registers this device's push token under the key it currently holds. */
interface PushTokenRegistrar {
    /**
     * Both this key and registerToken's key may be null.
     */
    val registrationKey: LiveData<String?>

    fun registerToken(key: String?, token: String)
}
