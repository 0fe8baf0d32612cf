/*
 * Shows NewsUI items from a paged list, with rows inflated through data binding from
 * news_list_item and filled by NewsViewHolder. A row tap wraps its article in the list-to-details
 * action and passes it to the view model's navigate.
 */
package news.viewmodel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.branelor.cleelumwa.R
import com.branelor.media.news.ui.model.NewsUI
import newsbinding.NewsItemBinding

/**
 * The paged news list; a tapped row opens its article.
 */
class NewsAdapter(val viewModel: NewsViewModel) : PagedListAdapter<NewsUI, NewsViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<NewsUI>() {
            // Rows match by id. Contents compare only title, content, cover image and age, so a
            // change in any other field does not rebind the row.
            override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI): Boolean =
                oldItem.title == newItem.title && oldItem.content == newItem.content &&
                    oldItem.cover_image == newItem.cover_image && oldItem.time_ago == newItem.time_ago
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding: NewsItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.news_list_item, parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // A placeholder row (null item) is not bound, and its holder keeps its last contents.
        getItem(position)?.let { item ->
            holder.bind(item) { viewModel.navigate(ActionNewsFragmentToNewsDetailsFragment(it)) }
        }
    }
}
