/*
 * Holds the views of one feed row and pushes a LiveFeedItem into them: the texts on each item
 * change, and the image pager once both the item and the tap callback are set. Each setter marks
 * its bit in mDirtyFlags and binds at once through executePendingBindings. That call runs
 * executeBindings, which takes and clears the flags under the lock, then applies only the parts
 * they name.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.observers.FeedImageAdapter;
import app.ui.ResultCallback;
import com.branelor.cleelumwa.R;
import feed.LiveFeedItem;

/**
 * Binding of live_feed_list_item: a post's author, title and text under the pager of its images;
 * the images report taps through the row's callback.
 */
public class LiveFeedListItemBinding extends ViewDataBinding {
    public final TextView author;
    public final TextView body;
    public final TextView title;
    public final ViewPager2 viewPager;
    protected LiveFeedItem mItem;
    protected ResultCallback<String[]> mViewModel;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first bind; bit 1 is the
     * item, bit 2 the callback.
     */
    private long mDirtyFlags = -1L;

    /**
     * Finds the four views by id rather than through mapBindings, and tags the root with this
     * binding so DataBindingUtil can find it again from the view.
     */
    public LiveFeedListItemBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        this.author = view.findViewById(R.id.author);
        this.body = view.findViewById(R.id.body);
        this.title = view.findViewById(R.id.title);
        this.viewPager = view.findViewById(R.id.viewPager);
        view.setTag(R.id.dataBinding, this);
    }

    public static LiveFeedListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }

    public LiveFeedItem getItem() {
        return this.mItem;
    }

    public void setItem(LiveFeedItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        executePendingBindings();
    }

    public ResultCallback<String[]> getViewModel() {
        return this.mViewModel;
    }

    public void setViewModel(ResultCallback<String[]> viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LiveFeedItem item = this.mItem;
        ResultCallback<String[]> viewModel = this.mViewModel;
        // Bit 1 alone decides the texts; a null item clears all three.
        if ((dirtyFlags & 1) != 0) {
            this.author.setText(item != null ? item.getAuthor() : null);
            this.title.setText(item != null ? item.getTitle() : null);
            this.body.setText(item != null ? item.getBody() : null);
        }
        // Example: setItem before setViewModel sets the texts but skips this branch because the
        // callback is null; the later setViewModel (bit 2) then builds the pager. Each pass that
        // gets here makes a new adapter from the item's media list and the callback.
        if ((dirtyFlags & 3) != 0 && item != null && viewModel != null) {
            // An empty media list hides the pager and drops its adapter.
            boolean hasMedia = !item.getMedia().isEmpty();
            this.viewPager.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
            this.viewPager.setAdapter(hasMedia
                    ? new FeedImageAdapter(getRoot().getContext(), item.getMedia(), viewModel) : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 3 is bits 1 and 2, so the next frame's rebind redoes both the texts and the pager.
            this.mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
