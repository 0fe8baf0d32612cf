/*
 * Full-screen pager over image URLs passed as navigation arguments, with a page counter and a
 * close button. initViews gives the pager an adapter that loads images through Glide, registers a
 * page callback that rewrites the counter, then jumps to the start index without animation.
 */
package com.branelor.gallery

import androidx.navigation.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseBindingActivity
import com.branelor.cleelumwa.R
import com.bumptech.glide.Glide
import gallerybinding.GalleryActivityBinding
import gallery.GalleryActivityArgs
import gallery.GalleryAdapter
import gallery.GalleryArgs
import glide.GlideRequests

class GalleryActivity : BaseBindingActivity<GalleryActivityBinding>() {

    private val args: GalleryActivityArgs by navArgs()
    override val layoutResId: Int
        get() = R.layout.gallery_activity

    override fun initViews() {
        binding.viewPager.apply {
            adapter = GalleryAdapter(args.images, Glide.with(this@GalleryActivity) as GlideRequests)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The position is zero-based, so for example page index 2 of 5 images passes 3 and
                // 5 to the counter string.
                override fun onPageSelected(position: Int) {
                    binding.counterText.text = getString(
                        R.string.counter_images,
                        position + 1,
                        args.images.size
                    )
                }
            })
            // The callback is registered before this jump so it can react to the selection made
            // here.
            setCurrentItem(args.startIndex, false)
        }

        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    companion object {
        const val START_INDEX = 0

        fun createFactory(startIndex: Int, images: Array<String>, mainPageIndex: Int) =
            GalleryArgs(startIndex, images, mainPageIndex)
    }
}
