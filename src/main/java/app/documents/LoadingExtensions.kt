package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** Passes the values on, running [done] as each one arrives (the load it waited for is over). */
fun <T> LiveData<T>.loading(done: () -> Unit): LiveData<T> = map {
    // Runs for every value, before observers receive it, and only while the result is observed.
    done()
    it
}
