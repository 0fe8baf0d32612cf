/*
 * Holds a gallery row's binding for the adapter and image target.
 */
package gallery

import androidx.recyclerview.widget.RecyclerView
import gallerybinding.GalleryItemBinding

class GalleryViewHolder(val binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root)
