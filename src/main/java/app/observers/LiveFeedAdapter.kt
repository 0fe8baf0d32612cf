/*
 * Shows paged live feed items; each row has a media view pager sized from its first media item's
 * aspect ratio. DIFF_CALLBACK matches rows by id and compares them with equals, so only changed
 * rows rebind. Each bind gives the row a fresh ResultCallback whose onItemClick is an
 * ItemClickHandler, which routes taps to the adapter's view model.
 */
package app.observers

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import app.layout.binding.LiveFeedListItemBinding
import app.ui.ResultCallback
import app.ui.dpToPx
import feed.LiveFeedItem
import com.branelor.cleelumwa.R

class LiveFeedAdapter(val viewModel: LiveFeedViewModel) :
    PagedListAdapter<LiveFeedItem, LiveFeedAdapter.FeedViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // A null item (a placeholder position) leaves the holder as it was.
        getItem(position)?.let { item -> holder.bind(item, ItemClickHandler(this)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return FeedViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.live_feed_list_item, parent, false)
        )
    }

    class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: LiveFeedListItemBinding = LiveFeedListItemBinding.bind(view)

        /**
         * The 12 dp page margin is set once per holder, not on each bind.
         */
        init {
            binding.viewPager.setPageTransformer(MarginPageTransformer(12.dpToPx))
        }

        fun bind(item: LiveFeedItem, clickHandler: (Array<String>, Int) -> Unit) {
            binding.item = item
            val resultCallback = ResultCallback<Array<String>>()
            resultCallback.onItemClick = clickHandler
            binding.setViewModel(resultCallback)

            if (item.media.isNotEmpty()) {
                val firstItem = item.media.first()
                val height = firstItem.heightPx
                val width = firstItem.widthPx
                // Uses the full display width, not the parent's width.
                val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                // Scales the first item's height to the screen width; for example a 1080 px screen
                // and 800x600 media give 810 px. The ratio is taken in floating point so that it
                // is not truncated.
                var resolvedHeight = (widthPixels.toFloat() / width * height).toInt()
                // Clamps the height to the 160 to 400 dp range. A zero media width gives an
                // infinite value that converts to Int.MAX_VALUE and drops to 400 dp. If the height
                // is also zero, the NaN result converts to 0 and rises to 160 dp.
                if (resolvedHeight > 400.dpToPx) {
                    resolvedHeight = 400.dpToPx
                } else if (resolvedHeight < 160.dpToPx) {
                    resolvedHeight = 160.dpToPx
                }
                // The pager height is only changed for items that have media.
                binding.viewPager.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolvedHeight)
            }
        }

    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LiveFeedItem>() {
            override fun areItemsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem): Boolean = oldItem == newItem
        }
    }

}
