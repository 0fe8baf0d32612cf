/*
 * Maps the pages screen's views and exposes them. The view model is only stored, and a binding
 * pass pushes nothing into the views, so callers drive the tabs and the web view directly.
 * mapBindings fills three slots: slot 0 is the root, and the ids listed in sViewsWithIds go to
 * slots 1 and 2.
 */
package app.layout.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.FontTabLayout;

import pages.PagesViewModel;

/**
 * Binding of pages_fragment: the page tabs and the web view the selected page loads into.
 */
public class PagesBinding extends ViewDataBinding {

    /**
     * Maps each view id to a slot index: tabLayout to 1, webView to 2. The casts in the private
     * constructor rely on these indexes.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout root;
    public final FontTabLayout tabLayout;
    public final WebView webView;
    public PagesViewModel mViewModel;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    public PagesBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private PagesBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        // Clears the root's layout tag that mapBindings read.
        this.root.setTag(null);
        this.tabLayout = (FontTabLayout) bindings[1];
        this.webView = (WebView) bindings[2];
        view.setTag(R.id.dataBinding, this);
        // Sets the single dirty bit and schedules a rebind, which only clears the bit again.
        invalidateAll();
    }

    public void setViewModel(PagesViewModel viewModel) {
        // Stored only: no dirty bit is set, and executeBindings does not read the field.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
