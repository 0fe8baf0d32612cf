package app.documents

import androidx.appcompat.widget.SearchView
import com.branelor.materials.documents.ui.DocumentsFragment

/**
 * A submitted query lists the section's matching files as one more level of the breadcrumb, in
 * place of an earlier search's; clearing the query (the search closing) ends the search.
 */
class DocumentsSearchListener(private val fragment: DocumentsFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean {
        with(fragment.getDocumentsViewModel()) {
            // A new query replaces the previous search's level (id -2) instead of adding one
            if (currentBackStack().lastOrNull()?.id == -2L) popBackStack()
            searchQuery.value = query
            parentFolderId.value = 0L
        }
        // Clearing focus hides the keyboard once the query is submitted.
        fragment.getSearchView().clearFocus()
        // Returning true marks the submit as handled, so SearchView does nothing more with it.
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Only an emptied query ends the search, and typing alone searches nothing. Returning
        // false leaves SearchView's default handling in place.
        if (newText.isEmpty()) fragment.getDocumentsViewModel().searchQuery.value = null
        return false
    }
}
