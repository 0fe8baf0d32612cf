/*
 * Shows the filters passed in the arguments as chips in a group, restores the stored selection and
 * reports picks through a callback. Chip checks go to FilterCheckedChangeListener, which gets this
 * fragment and the filter array. The view model's selectedLong feeds back: each id is saved into
 * the arguments and passed to onFilterSelected. The signal stream closes the sheet at once.
 * DialogShowListener is attached to the dialog in onCreateDialog and runs when the dialog is
 * shown.
 */
package app.filters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.ListUtils
import databinding.FiltersDialogBinding
import databinding.FiltersDialogItemBinding
import model.IdName

class FiltersBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: FiltersDialogBinding
    val viewModel: FiltersViewModel by viewModels()
    var onFilterSelected: ((Long) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FiltersDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The arguments must hold "filters" as an IdName array; a missing key or another type
        // makes this cast throw.
        val filters = requireArguments().getSerializable("filters") as Array<IdName>

        val inflater = LayoutInflater.from(requireContext())

        // Chips are added in array order, so child index i matches filters[i], which the selection
        // restore below relies on.
        for (filter in filters) {
            val filterBinding =
                FiltersDialogItemBinding.inflate(
                    inflater,
                    binding.cgFilters,
                    false
                )
            filterBinding.name = filter.name
            binding.cgFilters.addView(filterBinding.root)
        }

        binding.cgFilters.setOnCheckedChangeListener(
            FilterCheckedChangeListener(this, filters)
        )

        val selectedId = requireArguments().getLong("selected_filter_id")

        if (ListUtils.isValidId(selectedId)) {
            // If no filter has selectedId, indexOfFirst gives -1, getChildAt returns null and
            // nothing is checked.
            val chip =
                binding.cgFilters.getChildAt(filters.indexOfFirst { it.id == selectedId })
            chip?.let {
                binding.cgFilters.check(chip.id)
            }
        }

        // Saving the id into the arguments lets a later view creation restore this pick through
        // the selected_filter_id read above.
        viewModel.selectedLong.observe(viewLifecycleOwner) { id ->
            arguments?.putLong("selected_filter_id", id)
            onFilterSelected?.invoke(id)
        }

        viewModel.signal.observe(viewLifecycleOwner) {
            dismissNow()
        }
    }

    companion object {
        const val NO_SELECTION = -1L
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(dialog, this, 0))
        return dialog
    }
}
