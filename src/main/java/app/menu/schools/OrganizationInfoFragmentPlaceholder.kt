package app.menu.schools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.layout.binding.SchoolsMenuBinding
import com.branelor.app.main.activity.MainActivity
import com.branelor.cleelumwa.R
import organizationdata.OrganizationInfo
import javax.inject.Inject

/**
 * The schools menu MainActivity shows over its content when the Schools button posts its message
 * event (ScreenObserver kind 1): my schools or all schools as the menu's button says; a school
 * tapped is shown. It stays until MainActivity removes it (back, the next section, its close
 * button).
 */
class OrganizationInfoFragmentPlaceholder : Fragment() {

    /**
     * Must be injected before viewModel is first read; the factory lambda reads it only then.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /** The activity's, as the choose-your-schools dialog's. */
    private val viewModel: SchoolsMenuViewModel by activityViewModels { factory }
    lateinit var binding: SchoolsMenuBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.schools_menu, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, the layout's LiveData expressions would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        val adapter = SchoolsAdapter(viewModel) { school ->
            // As the settings' default organization: kept for the next start and shown now.
            viewModel.repository.saveSchoolId(school.id)
            viewModel.repository.selectSchool(school.id)
        }
        binding.recyclerView.adapter = adapter
        // The my-schools / all-schools choice writes the repository's schoolsState while observed.
        viewModel.schoolsMediator.observe(viewLifecycleOwner) {}
        // Both observers live with the view, not the fragment, so a recreated view starts them
        // again.
        viewModel.repository.schoolsState.asLiveData().observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The activity removes this fragment; the close button only asks it to.
        binding.closeButton.setOnClickListener { (requireActivity() as MainActivity).removeCurrentFragment() }
    }

    /** The dialog's rows without their check box: a tap on the row picks its school. */
    private class SchoolsAdapter(
        viewModel: SchoolsMenuViewModel,
        private val onSchool: (OrganizationInfo) -> Unit
    ) : SchoolsMenuAdapter(viewModel) {
        /**
         * Runs after super, so the hidden check box and the row click replace what the base
         * binding set.
         */
        override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.binding.selectCheckBox.isVisible = false
            // The school is read at tap time, so a recycled holder gives the school it shows now.
            holder.itemView.setOnClickListener { onSchool(holder.binding.school) }
        }
    }
}
