/*
 * Shows classwork as a list of assessment and assignment rows, inflating the matching binding for
 * each item and binding the item into it. The layout resource id doubles as the view type, so
 * getItemViewType and createHolder must agree on it. Each new binding gets the view model, and
 * assignment rows also get the current auth state. Rows are matched by id and rebound when the
 * items differ by equality.
 */
package app.classwork.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.classwork.model.ClassworkItem
import app.ui.bindings.AssessmentItemBindingBase
import app.ui.bindings.AssignmentItemBindingBase
import app.ui.holder.LifecycleAdapter
import app.ui.holder.LifecycleViewHolder
import com.branelor.cleelumwa.R

class ClassworkListAdapter(private val viewModel: ClassworkListViewModel) :
    LifecycleAdapter<ClassworkItem, LifecycleViewHolder>(
        DIFF_CALLBACK
    ) {
    /**
     * Anything that is not an Assessment maps to the assignment layout, which is also
     * createHolder's default branch.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ClassworkItem.Assessment -> R.layout.assessment_list_item
        is ClassworkItem.Assignment -> R.layout.assignment_list_item
        else -> R.layout.assignment_list_item
    }

    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        // A null item leaves the holder unbound.
        val item: ClassworkItem = getItem(position) ?: return
        if (holder is AssignmentViewHolder) {
            // The cast assumes that the item behind an assignment holder is an Assignment.
            val assignment = item as ClassworkItem.Assignment
            holder.binding.setItem(assignment)
            // An empty list is submitted too, so a recycled holder drops an earlier item's attachments.
            holder.binding.attachmentList.submitAttachments(assignment.attachments)
        } else if (holder is AssessmentViewHolder) {
            holder.binding.setItem(item as ClassworkItem.Assessment)
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): LifecycleViewHolder = when {
        viewType == R.layout.assessment_list_item -> {
            val binding = AssessmentItemBindingBase.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
            )
            binding.setViewModel(viewModel)
            AssessmentViewHolder(binding)
        }
        else -> {
            val binding = AssignmentItemBindingBase.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
            )
            binding.setViewModel(viewModel)
            // Reads the auth StateFlow's value once, at creation, so later auth changes do not
            // reach existing bindings.
            binding.setSubmissionStatus(viewModel.getAuthState().value)
            AssignmentViewHolder(binding)
        }
    }

    class AssignmentViewHolder
    internal constructor(val binding: AssignmentItemBindingBase) : LifecycleViewHolder(binding) {
        init {
            // ClickDispatcher with kind 0 routes the click back to updateCollapseState on this
            // holder.
            binding.collapseButton.setOnClickListener(ClickDispatcher(this, 0))
            binding.tvDetails.setOnClickListener(OptionClickListener(this, 0))
            binding.attachmentList.setOnClickListener(ActionClickListener(this, 0))
        }

        // Collapses the attachment list and the details text first, so the visibility check below
        // reads their state after collapsing.
        fun updateCollapseState() {
            binding.attachmentList.collapse()
            binding.tvDetails.collapse()
            val button = binding.collapseButton
            // The button is only shown while the text or the attachments can still be collapsed.
            val hide = !binding.tvDetails.isExpandable && !binding.attachmentList.isExpandable || !binding.tvDetails.isExpanded && !binding.attachmentList.isExpanded
            button.visibility = if (hide) View.GONE else View.VISIBLE
        }
    }

    class AssessmentViewHolder
    internal constructor(val binding: AssessmentItemBindingBase) :
        LifecycleViewHolder(binding) {

    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ClassworkItem> = object : DiffUtil.ItemCallback<ClassworkItem>() {
            // Identity is the id, so an item whose fields change keeps its row and is rebound
            // rather than removed and re-inserted.
            override fun areItemsTheSame(oldItem: ClassworkItem, newItem: ClassworkItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ClassworkItem, newItem: ClassworkItem): Boolean =
                oldItem == newItem
        }
    }
}
