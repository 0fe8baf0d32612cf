/*
 * Binds one news item's title, text and time ago into its row. The constructor maps the row's
 * views into a five-slot array, hands them to the superclass fields and marks everything dirty.
 * setNews stores the item and sets bit 1, and invalidateAll sets bit 2. Either one then asks for a
 * rebind. executeBindings takes the bits under the lock, clears them and rewrites the three texts
 * when either bit is set.
 */
package newsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;

public class NewsItemBindingImpl extends NewsItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Registering the cover image by id puts it at index 4 of the mapped array.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.cover_image, 4);
    }

    public NewsItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 5 is the array size, so the indexes run from 0 to 4.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private NewsItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 0 means the binding observes no fields, which is why onFieldChange returns false.
        super(dataBindingComponent, view, 0, (TextView) bindings[2], (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        // All bits are set here, and invalidateAll below replaces them with 2.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.contentText.setTag(null);
        this.timeAgo.setTag(null);
        this.title.setTag(null);
        // This tag lets the binding be found again from its root view.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // newsbinding.NewsItemBinding
    public void setNews(NewsUI news) {
        this.mNews = news;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared inside the lock, so a setNews made during binding leaves bits
            // for the next pass.
            this.mDirtyFlags = 0L;
        }
        NewsUI news = this.mNews;
        // 3 covers bit 1 and bit 2. For example, just after construction the flags are 2, so the
        // texts are written at once, as nulls if no item is set yet.
        if ((dirtyFlags & 3) != 0) {
            this.title.setText(news != null ? news.getTitle() : null);
            this.contentText.setText(news != null ? news.getContent_text() : null);
            this.timeAgo.setText(news != null ? news.getTime_ago() : null);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so it replaces any bits that were pending.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
