package forms.v2.ui

import androidx.appcompat.widget.SearchView
import app.ui.hideKeyboard
import com.branelor.media.forms_v2.ui.FormsV2ListFragment

/** Searches the forms as the query changes; a submitted query also closes the keyboard. */
class FormsSearchListener(private val fragment: FormsV2ListFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.formsViewModel.search(query.orEmpty())
        fragment.searchView.hideKeyboard()
        // True marks the query as handled, so SearchView takes no action of its own.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every keystroke searches; a null text searches as an empty query.
        fragment.formsViewModel.search(newText.orEmpty())
        return true
    }
}
