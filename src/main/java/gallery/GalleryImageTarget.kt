/*
 * Glide target that draws a loaded bitmap into a gallery row. Portrait images are padded and given
 * rounded corners, and all others are padded only.
 */
package gallery

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.branelor.cleelumwa.R
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.jsibbold.zoomage.ZoomageView

class GalleryImageTarget(private val holder: GalleryViewHolder, view: ZoomageView) : BitmapImageViewTarget(view) {
    override fun setResource(resource: Bitmap?) {
        // A null bitmap changes nothing, leaving the view as it was.
        resource?.let {
            // Portrait means strictly taller than wide. A bitmap 600 wide and 800 tall gets
            // rounded corners, while a square one takes the landscape branch.
            if (it.height > it.width) {
                val paddingValue = holder.binding.root.resources.getDimensionPixelSize(R.dimen.portrait_gallery_image_padding)
                val roundedValue = holder.binding.root.resources.getDimension(R.dimen.portrait_gallery_image_rounded_corners)
                holder.binding.image.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
                // Rounded corners need a drawable, so the bitmap is wrapped before it is set,
                // while the landscape branch sets the bitmap directly.
                RoundedBitmapDrawableFactory.create(holder.binding.root.resources, resource).let { roundedBitmapDrawable ->
                    roundedBitmapDrawable.setCornerRadius(roundedValue)
                    holder.binding.image.setImageDrawable(roundedBitmapDrawable)
                }
            } else {
                val paddingValue = holder.binding.root.resources.getDimensionPixelSize(R.dimen.landscape_gallery_image_padding)
                holder.binding.image.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
                holder.binding.image.setImageBitmap(resource)
            }
        }
    }
}
