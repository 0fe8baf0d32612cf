/*
 * Keeps a school row's binding so the adapter can reach its views.
 */
package app.menu.schools

import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.SchoolsMenuSubscribeItemBinding

class SchoolViewHolder(val binding: SchoolsMenuSubscribeItemBinding) : RecyclerView.ViewHolder(binding.root)
