package news.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.news.ui.model.NewsUI
import com.bumptech.glide.Glide
import newsbinding.NewsItemBinding

/**
 * A news row: title, text and age bound from the article, its cover loaded when it has one.
 */
class NewsViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: NewsUI, onClick: (NewsUI) -> Unit) {
        binding.news = news
        // A blank address hides the image, so a row without a cover takes no space for it.
        if (news.cover_image.isBlank()) {
            binding.coverImage.visibility = View.GONE
        } else {
            binding.coverImage.visibility = View.VISIBLE
            Glide.with(binding.coverImage).load(news.cover_image).into(binding.coverImage)
        }
        // The click hands back the article bound here.
        binding.root.setOnClickListener { onClick(news) }
        // Applies the texts now, so a recycled row never shows the previous article's text for a
        // frame.
        binding.executePendingBindings()
    }
}
