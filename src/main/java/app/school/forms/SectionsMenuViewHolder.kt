/*
 * Holds one menu row's binding; its root view becomes the holder's item view.
 */
package app.school.forms

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.SectionsMenuItemBinding

class SectionsMenuViewHolder(val binding: SectionsMenuItemBinding) :
    RecyclerView.ViewHolder(binding.root)
