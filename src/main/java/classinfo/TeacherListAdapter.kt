/*
 * Shows TeacherItem rows in a RecyclerView through a data-binding layout. Every row binding gets
 * the same ClassInfoViewModel that the adapter was built with. The DiffUtil callback matches rows
 * by id and compares their contents with equals.
 */
package classinfo

import app.ui.holder.LifecycleListAdapter
import app.ui.holder.LifecycleViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import classinfomodel.TeacherItem
import databinding.TeacherListItemBinding

class TeacherListAdapter(private val viewModel: ClassInfoViewModel) :
  LifecycleListAdapter<TeacherItem, TeacherListAdapter.TeacherViewHolder>(DIFF_CALLBACK) {

  override fun onBindViewHolder(holder: TeacherViewHolder, position: Int) {
    // A null item leaves the holder's previous teacher bound.
    getItem(position)?.let { holder.binding.setTeacher(it) }
  }

  override fun createHolder(
    parent: ViewGroup, viewType: Int
  ): TeacherViewHolder =
    with(LayoutInflater.from(parent.context)) {
      // attachToParent is false because RecyclerView adds the row view itself.
      TeacherListItemBinding.inflate(this, parent, false)
        .apply { this.setViewModel(viewModel) }
        .let { TeacherViewHolder(it) }
    }

  class TeacherViewHolder(val binding: TeacherListItemBinding) :
    LifecycleViewHolder(binding)

  private companion object {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TeacherItem>() {
      override fun areContentsTheSame(
        oldItem: TeacherItem,
        newItem: TeacherItem
      ): Boolean = oldItem == newItem

      // The same id with changed fields counts as a change to rebind, not a removal and an
      // insertion.
      override fun areItemsTheSame(
        oldItem: TeacherItem,
        newItem: TeacherItem
      ): Boolean = oldItem.id == newItem.id
    }
  }
}
