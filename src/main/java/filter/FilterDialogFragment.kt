/*
 * Shows items in a dialog and puts the user's choice into the selection LiveData. onViewCreated
 * reads the items, the mode and the preselected items from the arguments, so callers set these,
 * and any custom id or name provider, before the dialog is shown, as showDialog does. The full
 * list and the search results both use ItemsAdapter and share one set of checked ids with the Done
 * button. In single mode a tap posts that one item; in multi mode a tap toggles its id and Done
 * posts the checked items.
 */
package filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.classwork.ui.ActionClickListener
import app.events.SwitchingObserver
import app.imageedit.MultiCallback
import filterbinding.FilterDialogBinding
import model.IdName
import java.io.Serializable

/**
 * A titled list to choose filters from: with "single_selection" a tap chooses and closes, else
 * items are checked and Done reports them; Clear reports none unless "min_one_selected". The
 * search shows the matching items in place of the header.
 */
class FilterDialogFragment<T> : DialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws, as with any lateinit property.
     */
    lateinit var binding: FilterDialogBinding

    @JvmField var onSingleSelection: (T) -> Unit = {}
    @JvmField var onMultiSelection: (List<T>) -> Unit = {}
    @JvmField var onNoFilterSelected: () -> Unit = {}
    /**
     * The default name and id providers cast each item to IdName. A dialog over any other type
     * must replace both before onViewCreated, which already reads the ids of the preselected
     * items.
     */
    @JvmField var nameProvider: (T) -> String = { (it as IdName).name }
    @JvmField var idProvider: (T) -> Long = { (it as IdName).id }

    // The chosen items, reported once by the selection observer.
    val selection = MutableLiveData<List<T>>()

    /**
     * Ids of the checked items, shared by the full list and every search-result adapter, so a tick
     * made while searching also shows in the full list. Items with equal ids are checked and
     * unchecked together.
     */
    private val checked = LinkedHashSet<Long>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // 'items' must be present; 'selected_items' may be absent, and then nothing starts
        // checked.
        val items = (args.getSerializable("items") as Array<T>).toList()
        val single = args.getBoolean("single_selection")
        (args.getSerializable("selected_items") as? Array<T>)?.forEach { checked.add(idProvider(it)) }
        binding.titleText.text = args.getString("title")
        binding.itemsList.adapter = ItemsAdapter(items, single)
        binding.doneButton.visibility = if (single) View.GONE else View.VISIBLE
        binding.clearButton.visibility = if (args.getBoolean("min_one_selected")) View.GONE else View.VISIBLE
        binding.clearButton.setOnClickListener { selection.value = emptyList() }
        // Done keeps the order of items, not the order of taps: with items 1, 2 and 3, tapping 3
        // and then 1 posts [1, 3].
        binding.doneButton.setOnClickListener { selection.value = items.filter { idProvider(it) in checked } }
        binding.searchView.visibility = if (args.getBoolean("is_search_active")) View.VISIBLE else View.GONE
        binding.searchView.setOnSearchClickListener {
            binding.headerView.visibility = View.GONE
            binding.resultsView.visibility = View.VISIBLE
        }
        binding.searchView.setOnCloseListener(MultiCallback(this, 0))
        binding.searchView.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // Builds a new adapter on each change, over the names that contain the text in any
                // case; an empty or null text matches every item.
                binding.resultsList.adapter = ItemsAdapter(items.filter { nameProvider(it).contains(newText.orEmpty(), true) }, single)
                return true
            }
        })
        binding.cancelSearchButton.setOnClickListener(ActionClickListener(this, 6))
        selection.observe(viewLifecycleOwner, SwitchingObserver(this, 11))
    }

    private inner class ItemsAdapter(val items: List<T>, val single: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Both platform layouts have a CheckedTextView as their root, and the cast in
            // onBindViewHolder relies on that.
            val layout = if (single) android.R.layout.simple_list_item_single_choice else android.R.layout.simple_list_item_multiple_choice
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as CheckedTextView
            row.text = nameProvider(item)
            row.isChecked = idProvider(item) in checked
            row.setOnClickListener {
                if (single) {
                    selection.value = listOf(item)
                } else {
                    // remove returns false when the id was not checked, and the id is then added,
                    // so each tap flips the state; rebinding the row shows the new tick.
                    if (!checked.remove(idProvider(item))) checked.add(idProvider(item))
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            title: String,
            items: Array<IdName>,
            selectedId: Long,
            onSelected: (IdName) -> Unit,
            onNone: () -> Unit
        ) {
            val dialog = FilterDialogFragment<IdName>()
            dialog.onSingleSelection = onSelected
            dialog.onNoFilterSelected = onNone
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putSerializable("items", items as Serializable)
                // Preselects the items whose id equals selectedId, which may be none or several.
                putSerializable("selected_items", items.filter { it.id == selectedId }.toTypedArray() as Serializable)
                putBoolean("single_selection", true)
                putBoolean("min_one_selected", false)
                putBoolean("list_headers", false)
                putBoolean("is_search_active", false)
            }
            dialog.show(fragmentManager, "javaClass")
        }
    }
}
