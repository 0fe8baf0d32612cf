/*
 * Hosts the sections menu and wires its views to the menu view model. The organization fills the
 * header binding, and the combined menu state supplies the adapter's list. Section clicks are
 * passed on to the activity-wide view model. The settings button opens the settings graph.
 */
package app.school.forms

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.layout.binding.SectionsMenuFragmentBinding
import app.listeners.MainActivityViewModel
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R

class SectionsMenuFragment : BaseViewModelFragment<SectionsMenuFragmentBinding>() {
    private val sectionsViewModel: SectionsMenuViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so the click reaches a view model that other fragments of the same
     * activity share.
     */
    private val sharedViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }
    lateinit var adapter: SectionsMenuAdapter

    override fun getViewModel(): BaseViewModel = sectionsViewModel
    override fun getLayoutResId(): Int = R.layout.sections_menu_fragment

    override fun onCreateHook() {
        // This must run before setupViews, because reading the lateinit adapter before it is
        // assigned throws.
        adapter = SectionsMenuAdapter(sectionsViewModel)
    }

    override fun setupViews() {
        binding.sectionsRecyclerView.adapter = adapter

        // These observers use the view's lifecycle, so they stop when the view is destroyed and
        // are not added twice when it is rebuilt.
        sectionsViewModel.organizationLiveData.observe(viewLifecycleOwner) {
            binding.organization = it
        }

        sectionsViewModel.menuState.observe(viewLifecycleOwner) {
            adapter.submitList(it.organization.sections)
        }

        sectionsViewModel.sectionClickedEvent.observe(viewLifecycleOwner) {
            sharedViewModel.onSectionClicked(it)
        }

        binding.settingsButton.setOnClickListener {
            findNavController().navigate(R.id.settings_nav_graph)
            // The menu is an overlay over the nav host: it closes so that the settings show.
            (requireActivity() as com.branelor.app.main.activity.MainActivity).removeCurrentFragment()
        }
    }

    override fun onBindingReady() {
        binding.viewModel = sectionsViewModel
    }

    companion object {
        /** The id the merged observers' cases for this menu read (ActionObserver k2, FragmentStateObserver k2). */
        const val REQUEST_ID = 0
    }
}
