/*
 * Shows organizations as checkable rows in a RecyclerView, diffing each submitted list in the
 * background so only changed rows are redrawn. Each created row binding gets the shared view model
 * once. Each bind then sets the row's school and a fresh check listener built for that position's
 * item.
 */
package app.menu.schools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.layout.binding.SchoolsMenuSubscribeItemBinding
import organizationdata.OrganizationInfo

open class SchoolsMenuAdapter(private val viewModel: SchoolsMenuViewModel) : ListAdapter<OrganizationInfo, SchoolViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
        val item = getItem(position)

        holder.binding.school = item
        holder.binding.selectCheckBox.setOnCheckedChangeListener(CheckedChangeListener(holder, item, 0))
        // The row shows its own school before it is laid out; run after the listener is set, so a
        // recycled holder's check change reaches its new school, not the previous one.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SchoolViewHolder(
            SchoolsMenuSubscribeItemBinding.inflate(
                inflater, parent, false
            ).apply {
                // Set only at creation because every row shares one view model; binding a row
                // changes just its school.
                viewModel = this@SchoolsMenuAdapter.viewModel
            })
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OrganizationInfo>() {

            // Rows match by id, so a school whose fields change is rebound in place rather than
            // removed and reinserted.
            override fun areItemsTheSame(oldItem: OrganizationInfo, newItem: OrganizationInfo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: OrganizationInfo, newItem: OrganizationInfo): Boolean {
                // For rows matched by id, OrganizationInfo's equals decides whether the row must
                // be rebound.
                return oldItem == newItem
            }
        }
    }
}
