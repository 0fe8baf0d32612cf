/*
 * Callable that invalidates the current paged list's data source so paging reloads it; it does
 * nothing while the LiveData holds no list.
 */
package app.messagethread.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.branelor.rooms.message_thread.ui.models.MessageUI

class EventConsumer(private val liveData: LiveData<PagedList<MessageUI>>) : () -> Unit {
    override fun invoke() {
        liveData.value?.dataSource?.invalidate()
    }
}
