/*
 * Builds paging sources for form search, each capturing the query held when it is created.
 */
package app.formsearch

import forms.FormsRepository
import mappers.FormSearchMapper
import pagination.BasePagingSource
import pagination.BasePagingSourceFactory

class FormSearchPagingSourceFactory(
    private val repository: FormsRepository,
    private val mapper: FormSearchMapper
) : BasePagingSourceFactory(0) {

    /**
     * Set this before createSource; sources already made keep their old query.
     */
    var searchQuery: String = ""

    override fun createSource(): BasePagingSource {
        return FormSearchPagingSource(
            repository,
            mapper,
            searchQuery
        )
    }
}
