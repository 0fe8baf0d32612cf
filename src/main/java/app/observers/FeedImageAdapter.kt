/*
 * Shows a fixed list of MediaItem images in a RecyclerView, with each cell a bare ImageView built
 * in onCreateViewHolder. onBindViewHolder loads the item's url through Glide and attaches an
 * ImageClickListener that carries this adapter and the bound position. A tap then hands every URL
 * and that position to onImagesSelected.
 */
package app.observers

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ui.ResultCallback

import com.bumptech.glide.Glide

import feed.MediaItem

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class FeedImageAdapter(
    val context: Context,
    val items: List<MediaItem>,
    val onImagesSelected: ResultCallback<Array<String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ImageViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).apply {
            contentDescription = items[position].caption
            isFocusable = true
            // The image is center-cropped first and then given 16-pixel rounded corners, so the
            // rounding applies to the cropped image; into() replaces any earlier load on this
            // recycled view.
            Glide.with(this@FeedImageAdapter.context).load(items[position].url)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(16))
                .into(this)
            setOnClickListener(ImageClickListener(this@FeedImageAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }.let(::ImageViewHolder)

    override fun getItemCount() = items.size
}
