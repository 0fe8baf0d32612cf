/*
 * Shows a searchable, paged list of forms and reports when a form has been sent. setupViews turns
 * the toolbar search item into a SearchView and feeds the view model's paged list into a
 * FormsV2ListAdapter built on that same view model. It also listens on the current back stack
 * entry's saved state for a "formResult" string. onBindingReady gives the view model to the layout
 * binding, and getViewModel and getLayoutResId supply the base fragment with that view model and
 * layout.
 */
package com.branelor.media.forms_v2.ui

import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.ui.NavigationResultObserver
import app.ui.hideKeyboard
import app.ui.showStatusSnackbarText
import com.branelor.cleelumwa.R
import forms.v2.ui.FormsSearchListener
import forms.v2.ui.FormsV2ListAdapter
import forms.v2.ui.FormsV2ListViewModel
import formsbinding.FormsV2ListBinding
import kotlinx.coroutines.Job

class FormsV2ListFragment : BaseViewModelFragment<FormsV2ListBinding>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    val formsViewModel: FormsV2ListViewModel by viewModels { viewModelFactory }
    private lateinit var searchMenuItem: MenuItem
    lateinit var searchView: SearchView
    lateinit var adapter: FormsV2ListAdapter
    private var pendingCallback: Job? = null

    override fun setupViews() {
        searchMenuItem = binding.formsToolbar.menu.findItem(R.id.menu_search)
        // The cast throws ClassCastException unless the menu_search item's action view is a
        // SearchView.
        searchView = searchMenuItem.actionView as SearchView
        // Searchable info is looked up for the hosting activity's component, so the search setup
        // comes from what the system holds for that activity.
        searchView.setSearchableInfo((requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(requireActivity().componentName))
        searchView.setOnQueryTextListener(FormsSearchListener(this))
        adapter = FormsV2ListAdapter(formsViewModel)
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner ties the subscription to the view, so new lists stop
        // reaching the adapter once the view is destroyed.
        formsViewModel.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // A screen reached from here can set "formResult" on this entry's savedStateHandle, and
        // the value is formatted into the sent-notification text. If there is no current entry or
        // handle, the safe-call chain ends and no observer is registered.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("formResult")?.let { placement ->
            placement.observe(viewLifecycleOwner, NavigationResultObserver(
                { result ->
                    binding.root.showStatusSnackbarText(
                        String.format(
                            getString(R.string.successfully_sent_notification),
                            result
                        )
                    )
                    binding.root.hideKeyboard()
                    Unit
                },
                this@FormsV2ListFragment,
                "formResult"
            )
            )
        }
    }

    override fun onBindingReady() {
        binding.viewModel = formsViewModel
    }

    override fun getViewModel(): BaseViewModel {
        return formsViewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.forms_v2_list_fragment
    }
}
