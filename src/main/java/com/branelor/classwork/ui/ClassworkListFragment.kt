/*
 * Fragment that shows the paged classwork list, filtered by the selected tab. The view model holds
 * the page index and the filter. A tab selection stores its position there and changes the filter,
 * and the filter LiveData then redraws the rows. The view model also signals when the list must be
 * reloaded.
 */
package com.branelor.classwork.ui

import androidx.fragment.app.viewModels
import app.classwork.ui.ClassworkListAdapter
import app.classwork.ui.ClassworkListViewModel
import app.ui.bindings.AssessmentListBindingBase
import com.branelor.cleelumwa.R
import com.google.android.material.tabs.TabLayout
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel
import app.observers.FragmentUiObserver
import common.EventObserver
import common.orZero

class ClassworkListFragment : BaseViewModelFragment<AssessmentListBindingBase>() {

    private val viewModel by viewModels<ClassworkListViewModel> { viewModelFactory }

    override fun getViewModel(): BaseViewModel = viewModel
    lateinit var adapter: ClassworkListAdapter

    override fun onCreateHook() {
        adapter = ClassworkListAdapter(viewModel)
    }

    override fun setupViews() {
        // The adapter is attached before the paged list is observed, so the first page lands in an
        // attached adapter.
        binding.recyclerView.adapter = adapter
        viewModel.getPagedList().observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // The saved tab is selected before the listener is added, so restoring it does not call
        // changeFilter again.
        binding.tabLayout.getTabAt(viewModel.pageIndex)?.select()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back through orZero to the first page index.
                viewModel.pageIndex = tab?.position.orZero()
                viewModel.changeFilter(viewModel.pageIndex)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // A class made current after the list's first load (a deep link's class, once the classes have come) loads it again.
        viewModel.getClassworkItems().observe(viewLifecycleOwner, EventObserver { viewModel.getPagedState().refresh() })
        // Each filter change rebinds every row instead of diffing the list.
        viewModel.getFilterLiveData().observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        // The class's classwork count, as the badges report it, on the filter chip.
        viewModel.getFilterLiveData().observe(viewLifecycleOwner, FragmentUiObserver(this, 3))
    }

    override fun onBindingReady() {
        binding.setViewModel(viewModel)
    }

    override fun getLayoutResId() = R.layout.classwork_list_fragment

    companion object {
        const val placeholderValue = 0
    }
}
