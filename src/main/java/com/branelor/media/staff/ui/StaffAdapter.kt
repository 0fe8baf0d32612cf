/*
 * Shows staff members in a RecyclerView list and diffs each submitted list, so only changed rows
 * rebind. Each row binds its member to the item layout and passes a tap to the callback given at
 * construction.
 */
package com.branelor.media.staff.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.staff.ui.model.StaffMemberUI
import staffbinding.StaffListItemBinding

/**
 * The directory rows; a tap hands the member to [onMemberClick].
 */
class StaffAdapter(
    private val onMemberClick: (StaffMemberUI) -> Unit
) : ListAdapter<StaffMemberUI, StaffAdapter.StaffViewHolder>(DIFF_CALLBACK) {

    class StaffViewHolder(val binding: StaffListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffViewHolder =
        StaffViewHolder(StaffListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StaffViewHolder, position: Int) {
        val member = getItem(position)
        holder.binding.item = member
        /**
         * The listener captures the member bound at this position. A recycled holder gets a fresh
         * listener on every bind, so a tap always reports the row's current member.
         */
        holder.binding.root.setOnClickListener { onMemberClick(member) }
        /**
         * Applies the new item at once instead of on the next frame, so a reused row does not
         * briefly show the previous member.
         */
        holder.binding.executePendingBindings()
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StaffMemberUI>() {
            // Rows are matched by id and rebound only when equals differs. For example, a member
            // whose title changes keeps its row but is redrawn.
            override fun areItemsTheSame(oldItem: StaffMemberUI, newItem: StaffMemberUI) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StaffMemberUI, newItem: StaffMemberUI) = oldItem == newItem
        }
    }
}
