/*
 * Lists documents by levels that DocumentsListViewModel keeps as a back stack, with tabs for the
 * levels and a search action in the toolbar. The adapter is created once per fragment instance and
 * reattached to each new view. Choosing a tab trims the back stack to that level and selects it.
 * isActive closes an open search or pops a level, and reports whether popBackStack found nothing
 * to pop.
 */
package com.branelor.materials.documents.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import app.documents.DocumentsAdapter
import app.documents.DocumentsListViewModel
import app.documents.DocumentsSearchListener
import app.documents.binding.DocumentsFragmentBinding
import app.home.HomeUiStateObserver
import app.observers.FragmentObserver
import app.submit_assignment.support.BackClickListener
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.ui.Toggleable
import com.branelor.cleelumwa.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job

class DocumentsFragment : BaseViewModelFragment<DocumentsFragmentBinding>(), Toggleable {
    private val viewModel by viewModels<DocumentsListViewModel> { getViewModelFactory() }

    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem
    private lateinit var adapter: DocumentsAdapter
    private var documentsFlow: Job? = null
    private var searchFlow: Job? = null

    override fun getLayoutResId(): Int {
        return R.layout.documents_fragment
    }

    override fun getViewModel(): BaseViewModel {
        return getDocumentsViewModel()
    }
    override fun isActive(): Boolean {
        // searchView and searchItem are set only in onBindingReady, so before that the search
        // check is skipped.
        if (this::searchView.isInitialized)
            if (this::searchItem.isInitialized && searchItem.isActionViewExpanded) {
                searchItem.collapseActionView()
                // Closing the search also pops one level. The result of that pop is ignored, and
                // the method returns false in any case.
                getDocumentsViewModel().popBackStack()
                return false
            }
        // Returns true only when popBackStack returns false.
        return !getDocumentsViewModel().popBackStack()
    }

    override fun onCreateHook() {
        // The adapter outlives view recreation. It is built once with the view model and reused by
        // each new RecyclerView.
        if (!this::adapter.isInitialized)
            adapter = DocumentsAdapter(getDocumentsViewModel())
    }

    override fun setupViews() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view.
        getDocumentsViewModel().summary.observe(viewLifecycleOwner, HomeUiStateObserver(this, 6))
        getDocumentsViewModel().currentSelection.observe(viewLifecycleOwner, FragmentObserver(this, 6))

    }

    override fun onBindingReady() {
        binding.viewModel = getDocumentsViewModel()

        // The adapter is assigned only when the list lacks a DocumentsAdapter, so an adapter that
        // is already attached is not reset.
        if (binding.recyclerView.adapter !is DocumentsAdapter) {
            binding.recyclerView.adapter = adapter
        }
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this, 4))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    with(it) {
                        getDocumentsViewModel().apply {
                            val stack = currentBackStack()
                            // A tap is handled only when its position differs from the stored
                            // sortOrder (or none is stored yet) and that level exists. Example:
                            // with stack [root, A, B], sortOrder 2 and tab 0 tapped, 0 != 2 and 3
                            // > 0 both hold.
                            val notSelectedBefore = (sortOrder.value?.let { previous ->
                                previous != position
                            } ?: true) && stack.size > position
                            if (notSelectedBefore) {
                                // A tab chosen ends a search (its query would fetch the next folder
                                // opened); trim the back stack down to the selected tab's level
                                searchItem.collapseActionView()
                                // Keeps position + 1 entries. With size 3 and position 0 it drops
                                // 2 and leaves [root].
                                val updatedStack = stack.dropLast(stack.size - 1 - position)
                                // This is stored before the back stack changes, so a later
                                // selection of the same position fails the check above.
                                sortOrder.value = position
                                backStack.value = updatedStack.toMutableList()
                                // Setting the back stack rebuilds the tabs (this one's position
                                // then reads -1); the chosen level is the last one left.
                                selectDocument(updatedStack.last())
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The menu's search item must carry a SearchView as its action view, or the cast below
        // throws ClassCastException.
        searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as SearchView
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Links the search widget to the activity's searchable configuration through
        // SearchManager.
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(
                requireActivity().componentName
            )
        )

        searchView.setOnQueryTextListener(
            DocumentsSearchListener(this)
        )

    }

    /**
     * Accessors for lateinit members. Calling them before onBindingReady throws
     * UninitializedPropertyAccessException.
     */
    fun getSearchItem(): MenuItem {
        return searchItem
    }

    fun getSearchView(): SearchView {
        return searchView
    }

    fun getDocumentsViewModel(): DocumentsListViewModel {
        return viewModel
    }
}
