/*
 * Shows a paged list of stream posts in a RecyclerView, with one row layout for each kind of post.
 * The paging list supplies PostUI items. getItemViewType reads each item's viewType,
 * onCreateViewHolder inflates the matching layout and gives its binding the shared
 * StreamsViewModel, and onBindViewHolder fills the row from the item. Each row's button sends its
 * post to viewModel.translatePost, and the item's isHidden flag decides whether the row shows the
 * post's own text or its labels.
 */
package streams

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.assessment.binding.AbstractAssessmentItemBinding
import app.assessment.binding.AbstractSubmissionItemBinding
import app.assessment.binding.ItemAttachmentBinding
import com.branelor.cleelumwa.R
import rooms.streams.ui.StreamsViewModel
import stream.PostUI

/**
 * The class stream's posts: announcements, assignments and assessments, each on its own row layout.
 * A post's options button asks for its Spanish translation, or shows the original again.
 */
class StreamsAdapter(private val viewModel: StreamsViewModel) :
    PagedListAdapter<PostUI, StreamsAdapter.PostViewHolder>(DIFF_CALLBACK) {

    // The fragment finds a translated post's row by its stream id.
    public override fun getItem(position: Int): PostUI? = super.getItem(position)

    /**
     * A null item is a placeholder that is not loaded yet; it gets the announcement type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: PostUI.ANNOUNCEMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val layout = when (viewType) {
            PostUI.ASSIGNMENT -> R.layout.stream_assignment_item
            PostUI.ASSESSMENT -> R.layout.stream_assessment_item
            else -> R.layout.stream_announcement_item
        }
        // The binding is inflated as the base type. The when below finds the concrete binding, and
        // a layout whose binding matches no branch gets no view model.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false)
        when (binding) {
            is ItemAttachmentBinding -> binding.setViewModel(viewModel)
            is AbstractAssessmentItemBinding -> {
                binding.setViewModel(viewModel)
                // The user is read once, when the holder is made, so later authUser changes don't
                // reach rows that already exist.
                binding.setUser(viewModel.authUser.value)
            }
            is AbstractSubmissionItemBinding -> binding.setViewModel(viewModel)
        }
        return PostViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // An item that is not loaded yet leaves the row as it was.
        val item = getItem(position) ?: return
        val binding = holder.binding
        // A branch runs only when the row's binding and the item's kind match.
        when {
            binding is ItemAttachmentBinding && item is PostUI.AnnouncementUI -> {
                binding.setAttachmentItem(item)
                // Pending expression values are applied here, before the lines below set these
                // views directly.
                binding.executePendingBindings()
                binding.attachments.submitAttachments(item.attachments)
                binding.descriptionView.text = if (item.isHidden) item.streamLabel else item.content
                // The listener is set on every bind, so a click sends this row's current item.
                binding.actionButton.setOnClickListener { viewModel.translatePost(item) }
            }
            binding is AbstractAssessmentItemBinding && item is PostUI.AssignmentUI -> {
                binding.setAssessmentItem(item)
                binding.executePendingBindings()
                binding.attachments.submitAttachments(item.attachments)
                binding.instructionsView.text = if (item.isHidden) item.streamLabel else item.content
                // A hidden item with an empty idLabel still shows the title.
                binding.detailsView.text = if (item.isHidden && item.idLabel.isNotEmpty()) item.idLabel else item.title
                binding.primaryButton.setOnClickListener { viewModel.translatePost(item) }
            }
            binding is AbstractSubmissionItemBinding && item is PostUI.AssessmentUI -> {
                binding.setSubmissionItem(item)
                binding.executePendingBindings()
                binding.attachments.submitAttachments(item.attachments)
                binding.instructionsView.text = if (item.isHidden) item.streamLabel else item.content
                binding.detailsView.text = if (item.isHidden && item.idLabel.isNotEmpty()) item.idLabel else item.title
                binding.primaryButton.setOnClickListener { viewModel.translatePost(item) }
            }
        }
    }

    class PostViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PostUI>() {
            override fun areItemsTheSame(oldItem: PostUI, newItem: PostUI) = oldItem.streamId == newItem.streamId
            override fun areContentsTheSame(oldItem: PostUI, newItem: PostUI) =
                oldItem == newItem && oldItem.isHidden == newItem.isHidden
        }
    }
}
