/*
 * Exposes the members of one chat thread, as recipients, for the members screen. setThreadId
 * starts loading in viewModelScope through SetThreadIdContinuation, which writes the sorted list
 * into mutableRecipients. Until then, recipients holds an empty list.
 */
package messagethread.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.BaseViewModel
import wards.WardStore
import app.chat.messagethread.MessagesThreadRepository
import com.branelor.rooms.message_thread.ui.models.RecipientUI

class MessagesThreadMembersViewModel(

    roomsInfoRepository: WardStore,
    internal val messagesThreadRepository: MessagesThreadRepository,
    internal val mapper: MessageThreadMapper

) :
    BaseViewModel() {

    /**
     * Read once at construction, so later changes to details are not seen here.
     */
    val currentUser = roomsInfoRepository.details.value
    internal val mutableRecipients = MutableLiveData<List<RecipientUI>>(emptyList())
    val recipients: LiveData<List<RecipientUI>> = mutableRecipients

    fun setThreadId(chatThreadId: String) {
        viewModelScope.launch { SetThreadIdContinuation(this@MessagesThreadMembersViewModel, chatThreadId)(this) }
    }
}
