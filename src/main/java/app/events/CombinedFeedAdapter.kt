/*
 * Shows a paged mix of live-feed items and news articles in one list, choosing the row layout per
 * item and turning taps into navigation requests on the view model. getItemViewType returns a
 * layout resource id, which onCreateViewHolder inflates directly as the view type.
 * onBindViewHolder then casts the item to match the holder it was given.
 */
package app.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.observers.LiveFeedAdapter
import com.branelor.cleelumwa.R
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.model.NewsUI
import androidx.paging.PagedListAdapter
import app.common.model.IdentifiedItem
import feed.LiveFeedItem
import news.viewmodel.NewsViewHolder
import newsbinding.NewsItemBinding

class CombinedFeedAdapter(val viewModel: CombinedFeedViewModel):PagedListAdapter<IdentifiedItem,RecyclerView.ViewHolder>(CombinedFeedAdapter.diffCallback) {
    companion object{
        val diffCallback = object : DiffUtil.ItemCallback<IdentifiedItem>() {
            override fun areItemsTheSame(oldItem: IdentifiedItem, newItem: IdentifiedItem): Boolean {
                // Rows count as the same item when baseId matches, and areContentsTheSame then
                // uses equals to decide whether the row must be rebound.
                return oldItem.baseId == newItem.baseId
            }
            override fun areContentsTheSame(oldItem: IdentifiedItem, newItem: IdentifiedItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position:Int):Int{
        val item = getItem(position)
        // Any item that is not a LiveFeedItem, including a null placeholder, gets the news layout.
        return if(item is LiveFeedItem) R.layout.live_feed_list_item else R.layout.news_list_item
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:Int){
        when(holder){
            is LiveFeedAdapter.FeedViewHolder -> {
                // A null item, such as a page not yet loaded, leaves the holder unbound.
                getItem(position)?.let{
                    // Tapping media hands the array and the tapped index to a gallery launch under
                    // the combined-feed action id.
                    holder.bind(it as LiveFeedItem) { array,index->
                        viewModel.navigate(
                            GalleryActivity.createFactory(
                                R.id.action_combinedFeed_to_galleryActivity,
                                array,index
                            )
                        )
                    }
                }
            }
            is NewsViewHolder -> {
                getItem(position)?.let{
                    holder.bind(it as NewsUI){news->
                        viewModel.navigate(ActionCombinedFeedToNewsDetailsFragment(newsArticle = news))
                    }
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int):RecyclerView.ViewHolder{
        return if(viewType == R.layout.live_feed_list_item){
            val view = LayoutInflater.from(parent.context).inflate(viewType,parent,false)
            LiveFeedAdapter.FeedViewHolder(view)
        }else{
            val binding:NewsItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),viewType,parent,false)
            NewsViewHolder(binding)
        }
    }}
