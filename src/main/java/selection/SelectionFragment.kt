package selection

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * A one-choice list screen: the id of the chosen item is kept in [selection] (LiveDataObserver
 * kind 7 writes it; null for no choice).
 */
class SelectionFragment : Fragment() {
    /**
     * Starts with no value set, so observers are not called until something writes a choice.
     */
    @JvmField
    val selection = MutableLiveData<Long?>()
}
