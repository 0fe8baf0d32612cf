/*
 * Lists a question's options with one row layout chosen per adapter: view type 1 inflates the
 * option list item and 3 the selection item, and each binding is given the form view model.
 * Binding puts the option on its row and wires the row's check box to a click listener built from
 * the adapter, the option and 1. Rows are diffed by option id.
 */
package forms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import formsbinding.MultipleOptionListItemBinding
import formsbinding.MultipleSelectionItemBinding
import formsui.OptionUi
import formsui.QuestionUi

class OptionsAdapter(private val viewType: Int,
                     questionUi: QuestionUi,
                     private val viewModel: FormV2DetailsViewModel,
                     val onItemClick: (OptionUi) -> Unit) :
    ListAdapter<OptionUi, RecyclerView.ViewHolder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<OptionUi>() {
            // Contents match only when the whole option is equal, so a selection change redraws
            // the row.
            override fun areContentsTheSame(oldItem: OptionUi, newItem: OptionUi): Boolean = oldItem == newItem

            override fun areItemsTheSame(oldItem: OptionUi, newItem: OptionUi): Boolean = oldItem.id == newItem.id
        }
    }
    /**
     * Every row reports the adapter's own view type, so one adapter never mixes layouts.
     */
    override fun getItemViewType(position: Int) = viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionViewHolder -> {
                getItem(position).let { item ->
                    holder.binding.setItem(item)
                    // A new listener is made at each bind so it carries the option at the current
                    // position.
                    holder.binding.checkBox.setOnClickListener(OptionClickListener(this, item, 1))
                }
            }

            is SelectionViewHolder -> {
                getItem(position).let { item ->
                    holder.binding.setItem(item)
                    holder.binding.checkBox.setOnClickListener(SelectionClickListener(this, item, 1))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type other than 1 or 3 fails at creation with an exception.
        return when (viewType) {
            1 -> MultipleOptionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                // The binding's view model is set to the adapter's view model
                OptionViewHolder(it.also {
                    it.viewModel = this@OptionsAdapter.viewModel
                })
            }

            3 -> MultipleSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                SelectionViewHolder(it.also {
                    it.viewModel = this@OptionsAdapter.viewModel
                })
            }

            else -> throw IllegalStateException("Illegal view type")
        }
    }
    inner class OptionViewHolder(@JvmField val binding: MultipleOptionListItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SelectionViewHolder(val binding: MultipleSelectionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
