/*
 * Holds one folder row's generated binding for the adapter to bind.
 */
package app.documents

import androidx.recyclerview.widget.RecyclerView
import app.documents.binding.FolderItemBinding

class FolderViewHolder(
    val binding: FolderItemBinding
) : RecyclerView.ViewHolder(binding.root)
