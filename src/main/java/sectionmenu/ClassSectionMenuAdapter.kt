/*
 * Shows the current class's sections as data-bound rows. ListAdapter diffs each submitted list
 * with DIFF_CALLBACK. Every row binding shares the one view model, and each bind gives a row its
 * own RoomSection.
 */
package sectionmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import rooms.RoomSection
import sectionmenubinding.ClassSectionMenuItemBinding

/** The current class's sections; a tap on one chooses it through the view model. */
class ClassSectionMenuAdapter(
    private val viewModel: ClassSectionMenuViewModel
) : ListAdapter<RoomSection, ClassSectionMenuAdapter.SectionViewHolder>(DIFF_CALLBACK) {

    /**
     * All rows use the same view model, so it is set once when the holder is made rather than on
     * every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val binding = ClassSectionMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.setViewModel(viewModel)
        return SectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // executePendingBindings applies the new section at once, so a recycled row never shows
        // its previous section for a frame.
        holder.binding.setSection(getItem(position))
        holder.binding.executePendingBindings()
    }

    class SectionViewHolder(val binding: ClassSectionMenuItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RoomSection>() {
            // Rows are matched by section type. A new list with the same types updates rows in
            // place, and a row is rebound only when equals finds its old and new sections differ.
            override fun areItemsTheSame(oldItem: RoomSection, newItem: RoomSection) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: RoomSection, newItem: RoomSection) = oldItem == newItem
        }
    }
}
