package decline

import androidx.lifecycle.MutableLiveData

/** Declining keeps the status the server answered with in [statusLiveData] (ui/handlers ObserverDispatcher kind 8). */
class DeclineClickListener {
    @JvmField
    val statusLiveData = MutableLiveData<Any?>()
}
