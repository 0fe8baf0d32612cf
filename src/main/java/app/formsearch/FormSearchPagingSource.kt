/*
 * Pages form search results for one fixed query: each fetch runs a search flow, and each response
 * supplies the items and neighbouring page keys.
 */
package app.formsearch

import app.form.FormUI
import forms.FormSearchFlow
import forms.FormsRepository
import mappers.FormSearchMapper
import pagination.BasePagingSource
import responses.FormsResponse

class FormSearchPagingSource(
    private val repository: FormsRepository,
    private val mapper: FormSearchMapper,
    private val search: String
) : BasePagingSource() {

    override fun fetchPage(page: Int, pageSize: Int) =
        FormSearchFlow(repository, pageSize, page, search).flow

    /**
     * Each of these hooks assumes data is a FormsResponse; any other type throws
     * ClassCastException.
     */
    override fun mapToItems(data: Any): List<FormUI?> = mapper.mapList((data as FormsResponse).forms)

    override fun extractNextKey(data: Any): Int = (data as FormsResponse).nextPage

    override fun extractPreviousKey(data: Any): Int = (data as FormsResponse).previousPage
}
