/*
 * Shows one image URL per item. Each bind loads the URL as a bitmap through Glide into a target
 * that pads and styles it by orientation.
 */
package gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R
import gallerybinding.GalleryItemBinding
import glide.GlideRequests

class GalleryAdapter(private val imageUrls: Array<String>, private val glideRequests: GlideRequests) :
    RecyclerView.Adapter<GalleryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = DataBindingUtil.inflate<GalleryItemBinding>(
            LayoutInflater.from(parent.context), R.layout.gallery_item, parent, false
        )
        return GalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // A new target is made per bind. It draws into the holder's image view, which is also the
        // view it wraps.
        glideRequests.asBitmap().load(imageUrls[position]).into(GalleryImageTarget(holder, holder.binding.image))
    }

    override fun getItemCount(): Int = imageUrls.size
}
