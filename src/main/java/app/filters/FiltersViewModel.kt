/*
 * Holds three LiveData pairs, each a mutable source also exposed as read-only LiveData;
 * FiltersBottomSheet observes selectedLong for picks and signal for dismissal.
 */
package app.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FiltersViewModel : ViewModel() {

    val mutableSelectedId: MutableLiveData<Long> = MutableLiveData()
    val selectedId: LiveData<Long> = mutableSelectedId

    val mutableSelectedLong: MutableLiveData<Long> = MutableLiveData()
    val selectedLong: LiveData<Long> = mutableSelectedLong

    val mutableSignal: MutableLiveData<Any> = MutableLiveData()
    val signal: LiveData<Any> = mutableSignal
}
