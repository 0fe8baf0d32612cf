/*
 * Shows the staff directory from StaffViewModel, opens a member's detail sheet on tap, and opens a
 * department filter sheet from the toolbar. Each change to staffResource resubmits the view
 * model's staffList, which is already filtered. Filtering therefore lives in the view model, and
 * the adapter only shows what it receives.
 */
package com.branelor.media.staff.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.filters.FiltersBottomSheet
import app.filters.LiveDataObserver
import app.observers.FragmentUiObserver
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import staffbinding.StaffFragmentBinding

/**
 * The staff directory of the section shown, filtered by department through the filters sheet.
 */
class StaffFragment : BaseViewModelFragment<StaffFragmentBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val staffViewModel: StaffViewModel by viewModels { getViewModelFactory() }
    lateinit var adapter: StaffAdapter

    override fun setupViews() {
        // The member goes to the detail sheet under the key staffMember, which
        // StaffDetailBottomSheet reads back with getSerializable.
        adapter = StaffAdapter { member ->
            findNavController().navigate(R.id.action_staffFragment_to_staffDetailBottomSheet, bundleOf("staffMember" to member))
        }
        binding.staffList.adapter = adapter
        // The list comes from staffList rather than from the resource's payload. applyFilter sets
        // staffList before it posts Success, so the two agree when this runs.
        staffViewModel.staffResource.observe(viewLifecycleOwner) { adapter.submitList(staffViewModel.staffList) }
        // Empty state: the list or the empty text.
        staffViewModel.staffResource.observe(viewLifecycleOwner, FragmentUiObserver(this, 8))
        // A department picked (or cleared) filters the list and tints the filter icon.
        staffViewModel.selectedDepartment.observe(viewLifecycleOwner, LiveDataObserver(this, 8))
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_filter) {
                FiltersBottomSheet().apply {
                    // A picked filter id is resolved against the loaded departments in
                    // selectDepartment. Dismissing the sheet passes null, which clears the
                    // selection.
                    onFilterSelected = { staffViewModel.selectDepartment(it) }
                    onDismiss = { staffViewModel.selectDepartment(null) }
                    arguments = Bundle().apply {
                        putSerializable("filters", staffViewModel.departments.value.orEmpty().toTypedArray())
                        // With no department selected the sheet gets -1, an id that
                        // selectDepartment never matches.
                        putLong("selected_filter_id", staffViewModel.selectedDepartment.value?.id ?: -1L)
                    }
                }.show(childFragmentManager, FiltersBottomSheet::class.java.simpleName)
            }
            // Returning true marks every menu item as handled, not only the filter item.
            true
        }
    }

    override fun onBindingReady() {
        binding.viewModel = staffViewModel
    }

    public override fun getViewModel(): StaffViewModel = staffViewModel

    override fun getLayoutResId(): Int = R.layout.staff_fragment
}
