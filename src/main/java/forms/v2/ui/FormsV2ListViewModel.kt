/*
 * Pages forms 20 at a time from the factory and reloads them on a new search.
 */
package forms.v2.ui

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.form.FormUI
import app.formsearch.FormSearchPagingSourceFactory
import app.ui.BaseViewModel
import forms.ActionFormsV2FragmentToFormV2DetailsFragment

class FormsV2ListViewModel(private val factory: FormSearchPagingSourceFactory) : BaseViewModel() {

    val pagedList: LiveData<PagedList<Any>> = LivePagedListBuilder(factory, 20).build()

    /** Lists the forms whose name matches [query] from the first page. */
    fun search(query: String) {
        // Repeating the current query, such as the same text submitted after typing it, reloads
        // nothing. A new query is stored in the factory before refresh is called.
        if (query == factory.searchQuery) return
        factory.searchQuery = query
        factory.refresh()
    }

    fun openForm(form: FormUI) {
        navigate(ActionFormsV2FragmentToFormV2DetailsFragment(form.form))
    }
}
