/*
 * Lists paged forms: each row shows the name and, when present, the description, and a tap opens
 * the form through FormsV2ListViewModel. Items are typed Any but are read as FormUI in both
 * diffing and binding.
 */
package forms.v2.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.form.FormUI
import com.branelor.cleelumwa.R

class FormsV2ListAdapter(private val viewModel: FormsV2ListViewModel) :
    PagedListAdapter<Any, FormsV2ListAdapter.FormViewHolder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<Any>() {
            // Rows match by form id; their contents are compared with equals.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = (oldItem as FormUI).id == (newItem as FormUI).id

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FormViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.forms_v2_list_item, parent, false))

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        // A null item, which paging gives for a place not yet loaded, leaves the row as it is.
        val form = getItem(position) as FormUI? ?: return
        holder.name.text = form.name
        holder.description.text = form.description
        // An empty description hides its line instead of leaving a blank gap.
        holder.description.visibility = if (form.description.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { viewModel.openForm(form) }
    }

    class FormViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.form_name)
        val description: TextView = view.requireViewById(R.id.form_description)
    }
}
