/*
 * Feeds the sections menu list. Each row inflates the sections_menu_item data-binding layout and
 * gets the shared menu view model once, when it is created. On each bind, the row gets its section
 * item and an icon chosen from that section's icon name. Lists are submitted from outside, and
 * ListAdapter diffs old against new with DIFF_CALLBACK so that only changed rows rebind.
 */
package app.school.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.icons.SectionIcon
import app.layout.binding.SectionsMenuItemBinding
import calendar.CalendarEvent
import com.branelor.cleelumwa.R

class SectionsMenuAdapter(
    private val viewModel: SectionsMenuViewModel
) : ListAdapter<CalendarEvent, SectionsMenuViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SectionsMenuViewHolder, position: Int) {
        val section = getItem(position)
        holder.binding.section = section

        with(holder.binding.sectionIcon) {
            // falls back to the default icon when no entry lists this icon name
            setImageResource(SectionIcon.fromIcon(section.icon).icon)
        }
    }

    /**
     * The view model is set once per holder, not on each bind, so every recycled row keeps
     * pointing at the same menu view model.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionsMenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<SectionsMenuItemBinding>(
            inflater,
            R.layout.sections_menu_item,
            parent,
            false
        )
        binding.viewModel = viewModel
        return SectionsMenuViewHolder(binding)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarEvent>() {
            override fun areItemsTheSame(
                oldItem: CalendarEvent,
                newItem: CalendarEvent
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CalendarEvent,
                newItem: CalendarEvent
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

}
