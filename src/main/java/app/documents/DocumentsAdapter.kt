/*
 * Shows the open folder's entries as two kinds of row, each bound to its item and to the shared
 * view model, which handles the taps; ListAdapter uses DIFF to redraw only the rows that changed.
 */
package app.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.documents.binding.DocumentItemBinding
import app.documents.binding.FolderItemBinding
import app.documents.model.DocumentsFolder
import app.documents.model.MediaItemUI
import com.branelor.cleelumwa.R
import com.branelor.materials.documents.provider.domain.DocumentsFile

/**
 * The content of the open folder: its folders (tap opens one) and its files (tap views one).
 */
class DocumentsAdapter(
    private val viewModel: DocumentsListViewModel
) : ListAdapter<MediaItemUI, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The layout id doubles as the view type, so onCreateViewHolder can pass it straight to
     * inflate.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is DocumentsFolder) R.layout.documents_folder_item else R.layout.documents_file_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.documents_folder_item) {
            FolderViewHolder(DataBindingUtil.inflate<FolderItemBinding>(inflater, viewType, parent, false))
        } else {
            DocumentViewHolder(DataBindingUtil.inflate<DocumentItemBinding>(inflater, viewType, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> with(holder.binding) {
                setFolder(getItem(position) as DocumentsFolder)
                setViewModel(this@DocumentsAdapter.viewModel)
                executePendingBindings()
            }
            is DocumentViewHolder -> with(holder.binding) {
                // Every non-folder item must be a DocumentsFile here, or this cast throws
                // ClassCastException.
                setFile(getItem(position) as DocumentsFile)
                setViewModel(this@DocumentsAdapter.viewModel)
                // Binding now rather than on the next frame keeps a recycled row from briefly
                // showing its previous item.
                executePendingBindings()
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MediaItemUI>() {
            // Comparing class as well as id keeps a folder and a file that both have id 7 from
            // counting as one row.
            override fun areItemsTheSame(oldItem: MediaItemUI, newItem: MediaItemUI) =
                oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

            // Uses equals; for a DocumentsFolder that covers every constructor field, so a renamed
            // folder with the same id is redrawn in place.
            override fun areContentsTheSame(oldItem: MediaItemUI, newItem: MediaItemUI) = oldItem == newItem
        }
    }
}
