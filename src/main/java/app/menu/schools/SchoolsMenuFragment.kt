/*
 * Shows the school selection list as a themed dialog. Its view model comes from the hosting
 * activity's store, so it is shared with other screens of that activity and outlives the dialog.
 * onCreate builds the adapter, onCreateView attaches it to the list, and onViewCreated feeds it
 * every schools update while the view exists. Until its callback records the seen flag, an
 * onboarding dialog about choosing schools opens with this screen.
 */
package app.menu.schools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.layout.binding.SchoolsMenuSubscribeBinding
import prefs.PreferenceUtils
import app.ui.OnboardingDialogFragment
import app.ui.ThemedFragment
import com.branelor.cleelumwa.R
import javax.inject.Inject

class SchoolsMenuFragment : DialogFragment(), ThemedFragment {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Resolved lazily on first access, which happens in onCreate; factory must be injected before
     * then, or the lateinit read throws.
     */
    private val viewModel by createViewModelLazy(SchoolsMenuViewModel::class, ActivityViewModelStoreSupplier(this), factoryProducer = { factory })
    private lateinit var binding: SchoolsMenuSubscribeBinding
    lateinit var adapter: SchoolsMenuAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = SchoolsMenuAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        SchoolsMenuSubscribeBinding.inflate(inflater).apply {
            with(schoolsList) { adapter = this@SchoolsMenuFragment.adapter }
            binding = this
            // This return leaves onCreateView from inside apply, after binding has been stored for
            // onViewCreated.
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            confirmButton.setOnClickListener { dismiss() }
        }
        // Tied to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed while the view model lives on in the activity.
        viewModel.schools.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // The seen flag is written only by the onboarding callback, so until that callback runs
        // the hint shows on every view creation.
        if (!viewModel.sharedPreferencesManager.preferences.getBoolean("select_your_schools_seen", false)) {
            val fragmentManager = parentFragmentManager
            OnboardingDialogFragment.show(
                fragmentManager,
                R.string.select_your_schools,
                R.string.customize_the_menu_by_choosing_the_schools, ""
            ) { PreferenceUtils.putBoolean(viewModel.sharedPreferencesManager.preferences, "select_your_schools_seen", true) }
        }

    }

    private class ActivityViewModelStoreSupplier(
        private val fragment: Fragment
    ) : () -> ViewModelStore {

        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    override fun getTheme() = R.style.DialogTheme

    companion object {
        /** The flag the merged click listener (menu/schools FragmentClickListener kind 0, close) reads. */
        const val INITIAL_FLAG = 0
    }
}
