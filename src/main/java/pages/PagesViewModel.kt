package pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.pages.PageTab
import app.ui.BaseViewModel
import timber.log.Timber

class PagesViewModel(private val pagesApi: PagesApi) : BaseViewModel() {

    /** The section's pages; none when they can't be loaded. */
    val pageList: LiveData<List<PageContent>> = liveData {
        // Loaded when first observed; a failure is logged and shown as no pages.
        emit(
            try {
                pagesApi.getPages().pages
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
        )
    }

    /**
     * One titled tab per page, in list order, so a tab's index is its page's index.
     */
    val pages: LiveData<List<PageTab>> = pageList.map { list -> list.map { PageTab(it.title) } }

    /** The page of the selected tab (set by the screen's tabs). */
    val selectedPage: LiveData<PageContent> = MutableLiveData()

    /** A blank document for a section without pages, so the web view shows nothing stale. */
    val uiState: LiveData<String> = MediatorLiveData<String>().apply {
        // Set only for an empty list; otherwise the value is left as it is.
        addSource(pageList) { if (it.isEmpty()) value = "" }
    }
}
