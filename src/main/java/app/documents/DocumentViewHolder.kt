/*
 * Holds one document row's generated binding so the adapter can reach its views directly.
 */
package app.documents

import androidx.recyclerview.widget.RecyclerView
import app.documents.binding.DocumentItemBinding

class DocumentViewHolder(
    val binding: DocumentItemBinding
) : RecyclerView.ViewHolder(binding.root)
