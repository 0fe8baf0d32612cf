package app.documents.repository

import app.documents.model.MediaItemUI
import documents.api.DocumentsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class DocumentsRepository(private val api: DocumentsApi) {

    /** The opened folder as a one-entry list for the back stack; empty when it can't be loaded. */
    fun fetchDocumentsList(folderId: Long, search: String? = null): Flow<List<MediaItemUI>> = flow {
        emit(listOf<MediaItemUI>(api.getFolder(folderId, search)))
    }.catch {
        // Any error from getFolder ends here: it is logged, and an empty list stands for the
        // failed load.
        Timber.e(it)
        emit(emptyList())
    }
}
