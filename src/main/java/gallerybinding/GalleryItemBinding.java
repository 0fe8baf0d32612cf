/*
 * Binding whose root view is itself the zoomable image: the one-slot array from the tree walk
 * holds the root, which is cast to ZoomageView. The constructor clears the root's layout tag,
 * stores the binding on it and requests a first rebind, which only resets the dirty flag.
 */
package gallerybinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Binding of gallery_item: one zoomable image.
 */
public class GalleryItemBinding extends ViewDataBinding {

    public final ZoomageView image;
    public long mDirtyFlags;

    public GalleryItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // One slot and no id table, so the root is the only view mapped.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private GalleryItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.image = (ZoomageView) bindings[0];
        this.image.setTag(null);
        this.mDirtyFlags = -1L;
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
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
            // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
