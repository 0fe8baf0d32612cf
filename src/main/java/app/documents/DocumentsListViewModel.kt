/*
 * Keeps a folder back stack of MediaItemUI entries and derives the current selection from it. Each
 * new parentFolderId starts a repository fetch that also passes the searchQuery value at that
 * moment. The results are appended to backStack, and an empty result clears the stack. The last
 * stack entry then flows into currentSelection and selectedDocumentId. popBackStack and
 * selectDocument change the selection from the UI side, and organization and calendar data are
 * exposed as LiveData with null or non-positive ids dropped.
 */
package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.documents.model.MediaItemUI
import app.documents.repository.DocumentsRepository
import app.organization.OrganizationRepository
import calendar.CalendarEvent
import organizationdata.OrganizationInfo
import common.Resource
import common.toSuccess
import app.ui.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

class DocumentsListViewModel(
    private val documentsRepository: DocumentsRepository,
    organizationRepository: OrganizationRepository
) : BaseViewModel() {

    private val organizationInfo: Flow<OrganizationInfo> =
        organizationRepository.organizationData.filterNotNull().filter { it.id > 0L }
    val organizations = organizationInfo.asLiveData()
    private val calendarEvents: Flow<CalendarEvent> =
        organizationRepository.roomsCountState.filterNotNull().filter { it.id > 0L }
    val summary = calendarEvents.asLiveData()

    val backStack: MediatorLiveData<MutableList<MediaItemUI>> = MediatorLiveData()
    val parentFolderId = MutableLiveData<Long>()
    val loading = MutableLiveData<Boolean>()

    val selectedDocumentId = MutableLiveData<Long>()
    /**
     * The initial -1 makes this false until a real id above zero is posted.
     */
    val hasSelectedDocument: LiveData<Boolean> = selectedDocumentId.map { it > 0L }
    val searchQuery = MutableLiveData<String>()
    val sortOrder = MutableLiveData<Int>()

    val currentSelection = MediatorLiveData<Resource<MediaItemUI>>()

    init {
        selectedDocumentId.value = -1L

        // switchMap drops the previous fetch's source when parentFolderId changes, so only the
        // latest folder's results reach the stack; changing searchQuery alone does not refetch.
        backStack.addSource(parentFolderId.switchMap { folderItemId ->
            liveData {
                // Set before the fetch; the lambda given to loading is what posts false again.
                loading.postValue(true)
                emitSource(
                    documentsRepository.fetchDocumentsList(folderItemId, searchQuery.value)
                        .asLiveData()
                        .loading {
                            loading.postValue(false)
                        }
                )
            }
        }, Observer { list ->
            if (list.isNullOrEmpty()) {
                // A null or empty result replaces the whole stack with an empty list rather than
                // leaving earlier entries.
                backStack.postValue(ArrayList())
                return@Observer
            }
            // Copies the current stack into a new list before appending, so observers receive a
            // new instance; for example, stack [A] plus result [B, C] becomes [A, B, C].
            backStack.postValue(
                ArrayList<MediaItemUI>(
                    backStack.value ?: ArrayList()
                ).apply {
                    addAll(list)
                })
        })

        // The last entry is the current item and becomes the selection; an empty stack maps to
        // Initial, which leaves the selection unchanged.
        currentSelection.addSource(backStack.map { support ->
            support.takeIf { it.isNotEmpty() }?.get((support.size - 1).coerceAtLeast(0))
                ?.toSuccess() ?: Resource.Initial()
        }, Observer { itemUISupport ->
            when (itemUISupport) {
                is Resource.Success -> {
                    selectedDocumentId.postValue(itemUISupport.data.id)
                    // Set synchronously here, while selectedDocumentId above is posted and lands
                    // later on the main thread.
                    currentSelection.value = itemUISupport
                }
                else -> {}
            }
        })
    }

    /**
     * Returns the live list itself when one exists, so callers that mutate it change
     * backStack.value in place.
     */
    fun currentBackStack() = backStack.value ?: ArrayList()

    /**
     * Never pops the last remaining entry and returns false then, so the caller can handle back
     * itself; with [A, B, C] the stack becomes [A, B] and B is selected.
     */
    fun popBackStack(): Boolean =
        if (currentBackStack().size > 1) {
            backStack.value = currentBackStack().apply {
                removeAt(currentBackStack().size - 1)
            }
            selectDocument(currentBackStack()[currentBackStack().size - 1])
            true
        } else {
            false
        }

    fun selectDocument(source: MediaItemUI) {
        val mediaItemId = source.id
        // Already selected: nothing to post
        if (currentSelection.value?.data?.id == mediaItemId) return

        selectedDocumentId.postValue(mediaItemId)
        currentSelection.postValue(Resource.Success(source))
    }
}
