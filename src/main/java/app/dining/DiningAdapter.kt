/*
 * Paged RecyclerView adapter for dining menus. Each row's binding gets the shared view model and
 * fixed header and body text styles once, when the row is created, and gets its menu item on every
 * bind. Holders are started when attached to the window and stopped when detached, and list diffs
 * use the callback below.
 */
package app.dining

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.menu.Menu
import com.branelor.cleelumwa.R
import com.branelor.cleelumwa.databinding.DiningListItemBinding

class DiningAdapter(
    private val viewModel: DiningViewModel,
) : PagedListAdapter<Menu, DiningViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: DiningViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.item = item
        // Binds right away so a recycled row never shows the previous menu for a frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiningViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DiningListItemBinding.inflate(
            inflater,
            parent,
            false
        )

        binding.viewModel = viewModel
        binding.headerStyle = R.style.TextAppearance_Branelor_H4
        binding.bodyStyle = R.style.TextAppearance_Branelor_Body1

        return DiningViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: DiningViewHolder) {
        holder.start()
    }

    override fun onViewDetachedFromWindow(holder: DiningViewHolder) {
        holder.stop()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Menu>() {
            // Rows match by id, and a menu with the same id is rebound only when equals reports a
            // change.
            override fun areItemsTheSame(oldItem: Menu, newItem: Menu): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Menu, newItem: Menu): Boolean {
                return oldItem == newItem
            }
        }
    }
}
