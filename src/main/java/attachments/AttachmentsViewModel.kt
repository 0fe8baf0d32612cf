/*
 * Handles an attachment-picking screen. It uploads images, videos and documents into the folder in
 * folderId, collects typed links up to ten, and tracks whether the image and document limits have
 * been reached. Each successful upload is mapped into an Attachment and pushed to attachment.
 * Error paths clear loading and post a code. Link and selection state are written with setValue,
 * so addLink and updateSelectionState must run on the main thread.
 */
package attachments

import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branelor.attachments.provider.domain.Attachment
import common.ListUtils
import common.Resource
import files.FileType
import images.ImageAttachment
import java.io.InputStream
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.attachments.mapper.AttachmentMapper
import app.ui.BaseViewModel
import upload.UploadRequest

class AttachmentsViewModel(
    private val repository: AttachmentRepository,
    private val mapper: AttachmentMapper
) : BaseViewModel() {

    private val attachments = MutableLiveData<ArrayList<Attachment>>()

    private val mutableAttachment = MutableLiveData<Attachment>()
    val attachment: LiveData<Attachment> = mutableAttachment


    private val canContinueMutable = MutableLiveData(false)
    val canContinue: LiveData<Boolean> = canContinueMutable

    /**
     * These are the counts that updateSelectionState compares against, so callers set them first.
     * ListUtils decides whether each limit counts as set.
     */
    var imageLimit: Int = 0
    var documentLimit: Int = 0

    private val allImagesSelectedMutable = MutableLiveData(false)
    val allImagesSelected: LiveData<Boolean> = allImagesSelectedMutable

    private val allDocumentsSelectedMutable = MutableLiveData(false)
    val allDocumentsSelected: LiveData<Boolean> = allDocumentsSelectedMutable

    /**
     * addLink appends to this list in place without assigning a new value, so observers of links
     * are not notified. The link and hasLinks fields announce each addition instead.
     */
    val links: MutableLiveData<ArrayList<Link>> = MutableLiveData(arrayListOf()
    )

    private val linkMutable = MutableLiveData<Link>()
    val link: LiveData<Link> = linkMutable

    private val linkLimitReachedMutable = MutableLiveData(false)
    val linkLimitReached: LiveData<Boolean> = linkLimitReachedMutable

    /**
     * This is the target folder for every upload. While it holds null, the repository receives an
     * empty string.
     */
    val folderId = MutableLiveData<String>()

    private val pickErrorMutable = MutableLiveData<Int>()
    val pickError: LiveData<Int> = pickErrorMutable

    private val fetchErrorMutable = MutableLiveData<Int>()
    val fetchError: LiveData<Int> = fetchErrorMutable

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable

    private val hasLinksMutable = MutableLiveData(false)
    val hasLinks: LiveData<Boolean> = hasLinksMutable

    private val readyMutable = MutableLiveData(true)
    val ready: LiveData<Boolean> = readyMutable

    private val savedMutable = MutableLiveData(false)
    val saved: LiveData<Boolean> = savedMutable

    val message: LiveData<String> = MutableLiveData()


    /**
     * Uses postValue so it can be called from the flow collector or a coroutine, and loading is
     * cleared before the error code appears.
     */
    private fun showPickError(error: Int) {
        loadingMutable.postValue(false)
        pickErrorMutable.postValue(error)
    }

    private fun setShowLoading() {
        loadingMutable.postValue(true)
    }

    private fun showFetchError(error: Int) {
        loadingMutable.postValue(false)
        fetchErrorMutable.postValue(error)
    }

    /**
     * The limit is checked both before and after adding. With 9 links, the first check passes, the
     * link is added, and the second check sees 10 and raises linkLimitReached. With 10 links
     * already present, the new link is dropped and only the flag is refreshed.
     */
    fun addLink(link: Link) {
        if (!updateLinkLimit(links.value)) {
            links.value?.add(link)
            linkMutable.value = link
            hasLinksMutable.value = true
        }

        updateLinkLimit(links.value)
    }

    /**
     * Branches on the runtime type of attachment, and any other type does nothing. Image failures
     * surface as fetchError, while video and document failures surface as pickError.
     */
    fun uploadAttachment(stream: InputStream?, contentType: String?, attachment: Any, fileName: String) {
        when (attachment) {
            is ImageAttachment -> {
                val path = attachment.path
                repository.upload(folderId.value ?: "", UploadRequest(fileName, getMimeType(fileName), path))
                    .onEach { result ->
                        when (result) {
                            is Resource.Loading -> setShowLoading()
                            is Resource.Success -> {
                                // The stream goes through uploadFile with the returned data before
                                // the mapped Attachment is published. The flow is collected in
                                // viewModelScope, so collection stops when the view model is
                                // cleared.
                                repository.uploadFile(result.data, stream, contentType)
                                mutableAttachment.postValue(mapper.toAttachment(result.data))
                            }
                            is Resource.Error -> showFetchError(result.code)
                            else -> Unit
                        }
                    }
                    .launchIn(viewModelScope)
            }
            is VideoAttachment -> viewModelScope.launch {
                setShowLoading()
                when (val result = repository.uploadVideo(folderId.value ?: "", fileName)) {
                    is Resource.Success -> mutableAttachment.postValue(mapper.toAttachment(result.data))
                    is Resource.Error -> showPickError(result.code)
                    else -> Unit
                }
            }
            is Document -> viewModelScope.launch {
                setShowLoading()
                when (val result = repository.uploadDocument(folderId.value ?: "", fileName, stream, contentType)) {
                    is Resource.Success -> mutableAttachment.postValue(mapper.toAttachment(result.data))
                    is Resource.Error -> showPickError(result.code)
                    else -> Unit
                }
            }
        }
    }

    fun getMimeType(fileName: String): String {
        // With no dot, lastIndexOf gives -1, so the whole name becomes the extension. For example,
        // "report.pdf" yields "pdf", while "README" is looked up as-is and, if unmapped, falls
        // back to application/octet-stream.
        val extension = fileName.substring(fileName.lastIndexOf('.') + 1)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
    }

    fun updateSelectionState(attachments: ArrayList<Attachment>?) {
        if (ListUtils.isLimitSet(imageLimit)) {
            // A null list yields null, which never equals the limit, so the flag becomes false.
            // With imageLimit 3, three image attachments make it true and four make it false.
            allImagesSelectedMutable.value = attachments
                ?.filter { FileType.fromMimeType(it.mime_type) == FileType.IMAGE }
                ?.size == imageLimit
        }

        if (ListUtils.isLimitSet(documentLimit)) {
            // file types at ordinal 5 and 7 are not counted as documents
            allDocumentsSelectedMutable.value = attachments
                ?.filter { FileType.fromMimeType(it.mime_type).ordinal.let { ordinal -> ordinal != 5 && ordinal != 7 } }
                ?.size == documentLimit
        }

        // Changes only when neither limit is set, becoming true once at least 10 attachments
        // exist. A null list counts as 0.
        if (ListUtils.isLimitUnset(imageLimit) && ListUtils.isLimitUnset(documentLimit)) {
            canContinueMutable.value = (attachments?.size ?: 0) >= 10
        }
    }

    /**
     * Returns true at 10 or more links (a null list counts as 0) and mirrors that result into
     * linkLimitReached.
     */
    private fun updateLinkLimit(links: ArrayList<Link>?): Boolean {
        return (links?.size ?: 0).let { size ->
            if (size < 10) {
                linkLimitReachedMutable.value = false
                false
            } else {
                linkLimitReachedMutable.value = true
                true
            }
        }
    }

}
