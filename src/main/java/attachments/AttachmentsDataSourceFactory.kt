package attachments

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.chat.messagethread.MessagesThreadRepository

/**
 * Makes the attachments source of the thread set in [threadId]; the last one made is in
 * [sourceLiveData].
 */
open class AttachmentsDataSourceFactory(private val repository: MessagesThreadRepository) :
    DataSource.Factory<String, AttachmentItem>() {

    /**
     * Read in create(), so it must be set before the first source is made or the current one is
     * invalidated.
     */
    var threadId: String = ""

    val sourceLiveData = MutableLiveData<AttachmentsDataSource>()

    override fun create(): DataSource<String, AttachmentItem> =
        AttachmentsDataSource(repository, threadId).also { sourceLiveData.postValue(it) }
}
