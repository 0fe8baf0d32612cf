/*
 * Fragment that lists the current class's sections and lets the header switch classes.
 * onCreateHook creates the adapter around the sections view model, and setupViews then feeds it
 * each sections list and listens for back events. A second view model holds the user's classes and
 * the current class. Because the adapter is lateinit, onCreateHook must run before setupViews.
 */
package com.branelor.class_section_menu

import android.widget.PopupMenu
import androidx.fragment.app.viewModels
import com.branelor.cleelumwa.R
import sectionmenu.ClassSectionMenuAdapter
import sectionmenu.ClassSectionMenuViewModel
import sectionmenubinding.ClassSectionMenuFragmentBinding
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel
import classesui.ClassesViewModel
import common.EventObserver

class ClassSectionMenuFragment : BaseViewModelFragment<ClassSectionMenuFragmentBinding>() {

    lateinit var adapter: ClassSectionMenuAdapter
    private val viewModel by viewModels<ClassSectionMenuViewModel> { viewModelFactory }
    private val classesViewModel by viewModels<ClassesViewModel> { viewModelFactory }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreateHook() {
        // The adapter gets the view model so taps on a section row reach it directly.
        adapter = ClassSectionMenuAdapter(
            viewModel
        )
    }

    override fun setupViews() {
        // Each new sections list replaces the adapter's contents.
        viewModel.sections.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        binding.rvClassSections.adapter = adapter
        // A back event from the view model closes the screen through the activity's normal back
        // handling.
        viewModel.onBackEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })
        // The header names the current class; a tap lists the user's classes, and the one picked becomes current.
        classesViewModel.classes.observe(viewLifecycleOwner) { classes ->
            binding.className.setOnClickListener { header ->
                PopupMenu(header.context, header).apply {
                    // Each menu item's id and order are its index in the list, so the click
                    // handler can map back to the class: the third class gets id 2 and picks
                    // classes[2]. A new classes list replaces the header's listener, so the popup
                    // always shows the latest list.
                    classes.forEachIndexed { index, item -> menu.add(0, index, index, item.className) }
                    // Returning true marks the menu click as handled.
                    setOnMenuItemClickListener { classesViewModel.selectClass(classes[it.itemId]); true }
                }.show()
            }
        }
    }

    override fun onBindingReady() {
        binding.setViewModel(viewModel)
    }

    override fun getLayoutResId() = R.layout.class_section_menu_fragment

    companion object {
        const val placeholderValue = 0
    }
}
