/*
 * Shows a paged list of attachments, diffed by id and by full equality. A row tap goes to the
 * actions' onEdit and a download tap goes to onDownload. onDownloadFailed records a file name in
 * the failed set and asks the matching row to rebind; a download tap removes that row's name from
 * the set before it asks for the download again.
 */
package messagethread.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import attachments.AttachmentItem
import com.branelor.cleelumwa.R
import messaging.AttachmentActions

/**
 * The files sent in a thread, one row each: a tap opens the file, the download button saves it.
 */
class ThreadAttachmentsAdapter(private val actions: AttachmentActions) :
    PagedListAdapter<AttachmentItem, ThreadAttachmentsAdapter.AttachmentHolder>(DIFF_CALLBACK) {

    /** The rows shown now. */
    val items: List<AttachmentItem>? get() = currentList

    /** Names of files whose last download failed; their row offers the download again. */
    private val failed = mutableSetOf<String>()

    /**
     * Only the first row with that name is redrawn. When the list is null or no row matches (index
     * -1), only the set changes.
     */
    fun onDownloadFailed(fileName: String) {
        failed += fileName
        currentList?.indexOfFirst { it.fileName == fileName }?.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AttachmentHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thread_attachment_item, parent, false)
    )

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        // With placeholders, getItem is null for a row not yet loaded, and the holder is then left
        // as it was last bound.
        val item = getItem(position) ?: return
        holder.name.text = item.fileName
        holder.itemView.setOnClickListener { actions.onEdit(item) }
        holder.download.setOnClickListener {
            // Removing the name first means a new failure reported through onDownloadFailed adds
            // it back.
            failed -= item.fileName
            actions.onDownload(item)
        }
    }

    class AttachmentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.attachment_name)!!
        val download = view.findViewById<Button>(R.id.attachment_download)!!
    }

    companion object {
        /**
         * Rows match by id, while contents compare with data-class equality, so a change in any
         * field rebinds the row.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AttachmentItem>() {
            override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem) = oldItem == newItem
        }
    }
}
