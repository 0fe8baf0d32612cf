/*
 * Fills the article layout's nine slots, hands them to the base and tags the root with this
 * binding. setNewsUI and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the flags under the lock, then writes the author, age and title
 * when bit 1 or bit 2 is set. The cover, avatar, web view and share button are only exposed here,
 * never written.
 */
package newsbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.media.news.ui.model.NewsUI;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NewsDetailsBindingImpl extends NewsDetailsBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 4 to 8 come from ids. Slots 0 to 3 are cast in the private constructor as the
        // background, author, age and title.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.cover_image, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.author_avatar, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.content_layout, 6);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.content_web_view, 7);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.share_fab, 8);
    }

    public NewsDetailsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The 9 is the slot count, 0 through 8.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, sViewsWithIds));
    }

    private NewsDetailsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order is 1 author, 5 avatar, 6 content layout, 7 web view, 4 cover, 0 background, 8
        // share button, 2 age and 3 title, following the base constructor's parameters.
        super(dataBindingComponent, view, 0, (TextView) bindings[1], (ImageView) bindings[5], (FrameLayout) bindings[6], (WebView) bindings[7], (ImageView) bindings[4], (FrameLayout) bindings[0], (FloatingActionButton) bindings[8], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        // These four views, the ones outside the id table, have their tags cleared once mapped.
        this.detailBackground.setTag(null);
        this.author.setTag(null);
        this.timeAgo.setTag(null);
        this.title.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // newsbinding.NewsDetailsBinding
    public void setNewsUI(NewsUI newsUI) {
        this.mNewsUI = newsUI;
        synchronized (this) {
            // Bit 1 marks the article as changed. It is ORed in so a pending invalidateAll bit
            // survives.
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock, then working on the copy, means a set that
            // arrives during the writes marks the flags dirty again for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NewsUI newsUI = this.mNewsUI;
        // Mask 3 covers bit 1 (article set) and bit 2 (invalidateAll). For example, flags 2 after
        // construction give 2 & 3 = 2, so the texts are written even before an article arrives, as
        // null, which leaves them empty.
        if ((dirtyFlags & 3) != 0) {
            this.author.setText(newsUI != null ? newsUI.getAuthor() : null);
            this.timeAgo.setText(newsUI != null ? newsUI.getTime_ago() : null);
            this.title.setText(newsUI != null ? newsUI.getTitle() : null);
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
            // This overwrites rather than ORs, replacing a pending article bit with 2, which mask
            // 3 still catches.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
