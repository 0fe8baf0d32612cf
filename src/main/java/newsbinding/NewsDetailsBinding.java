/*
 * Serves as the base binding of the article details layout. It holds nine view references in the
 * order the subclass constructor passes them, plus the article. getNewsUI reads the article, and
 * setNewsUI is left to the subclass, which writes the author, age and title text from it.
 */
package newsbinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class NewsDetailsBinding extends ViewDataBinding {
    public final TextView author;
    public final ImageView authorAvatar;
    public final FrameLayout contentLayout;
    public final WebView contentWebView;
    public final ImageView coverImage;
    public final FrameLayout detailBackground;
    public final FloatingActionButton shareFab;
    public final TextView timeAgo;
    public final TextView title;
    /**
     * Stays null until setNewsUI is called.
     */
    protected NewsUI mNewsUI;

    /**
     * The arguments are positional and several share a type (three TextViews, two ImageViews, two
     * FrameLayouts), so a swapped order in a caller would still compile but hold the wrong views.
     */
    protected NewsDetailsBinding(Object obj, View view, int i, TextView author, ImageView authorAvatar, FrameLayout contentLayout, WebView contentWebView, ImageView coverImage, FrameLayout detailBackground, FloatingActionButton shareFab, TextView timeAgo, TextView title) {
        super(obj, view, i);
        this.author = author;
        this.authorAvatar = authorAvatar;
        this.contentLayout = contentLayout;
        this.contentWebView = contentWebView;
        this.coverImage = coverImage;
        this.detailBackground = detailBackground;
        this.shareFab = shareFab;
        this.timeAgo = timeAgo;
        this.title = title;
    }

    public NewsUI getNewsUI() {
        return this.mNewsUI;
    }

    public abstract void setNewsUI(NewsUI newsUI);
}
