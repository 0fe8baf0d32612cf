package documents.api

import app.documents.model.DocumentsFolder
import retrofit2.http.GET
import retrofit2.http.Query

interface DocumentsApi {
    /** A folder of the documents section with its content; folder id 0 is the section's root. */
    @GET("v2/s/[section_id]/documents.json")
    suspend fun getFolder(@Query("folder_id") folderId: Long, @Query("search") search: String?): DocumentsFolder
}
