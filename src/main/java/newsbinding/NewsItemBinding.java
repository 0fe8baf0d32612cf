/*
 * Serves as the base binding of a news list row. It holds the title, content text, age and cover
 * image views together with the article, which getNews reads and subclasses set through setNews.
 * NewsViewHolder sets the article and loads the cover image itself.
 */
package newsbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;

public abstract class NewsItemBinding extends ViewDataBinding {
    public final TextView contentText;
    public final ImageView coverImage;
    public final TextView timeAgo;
    public final TextView title;
    /**
     * Stays null until setNews is called.
     */
    protected NewsUI mNews;

    protected NewsItemBinding(Object obj, View view, int i, TextView contentText, ImageView coverImage, TextView timeAgo, TextView title) {
        super(obj, view, i);
        this.contentText = contentText;
        this.coverImage = coverImage;
        this.timeAgo = timeAgo;
        this.title = title;
    }

    public NewsUI getNews() {
        return this.mNews;
    }

    public abstract void setNews(NewsUI news);
}
