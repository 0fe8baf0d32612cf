/*
 * Shows class information: the layout's binding gets ClassInfoViewModel, and a recycler view lists
 * teachers through a TeacherListAdapter built on that same view model. The overrides give the base
 * fragment its layout id and view model, and setupViews creates the adapter and starts observing
 * teachers.
 */
package com.branelor.rooms.class_info.ui

import androidx.fragment.app.viewModels
import com.branelor.cleelumwa.R
import bindings.ClassInfoBinding
import classinfo.ClassInfoViewModel
import classinfo.TeacherListAdapter
import app.home.HomeUiStateObserver
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel

class ClassInfoFragment : BaseViewModelFragment<ClassInfoBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.class_info_fragment
    }

    /**
     * Created lazily by viewModels on first access, with viewModelFactory as its factory.
     */
    val classInfoViewModel by viewModels<ClassInfoViewModel> { viewModelFactory }

    override fun getViewModel(): BaseViewModel {
        return classInfoViewModel
    }

    lateinit var adapter: TeacherListAdapter

    override fun setupViews() {
        // Accessibility services read the screen title aloud each time the views are set up.
        binding.root.announceForAccessibility(getString(R.string.title_class_info_fragment))

        adapter = TeacherListAdapter(classInfoViewModel)
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, even
        // if the fragment lives on.
        classInfoViewModel.teachers.observe(viewLifecycleOwner, HomeUiStateObserver(this, 11))
    }

    override fun onBindingReady() {
        binding.viewModel = classInfoViewModel
    }

    companion object {
        private const val defaultPosition = 0
        const val DEFAULT_INDEX = 0
    }
}
