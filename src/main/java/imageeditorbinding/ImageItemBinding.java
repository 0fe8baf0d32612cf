/*
 * Finds the strip item's ImageView once, at construction, and exposes it as image. No expression
 * binds it, so the caller sets the picture, and executeBindings only clears the dirty flag.
 */
package imageeditorbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of image_item: one picked image of the editor strip.
 */
public class ImageItemBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public final ImageView image;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 holds the image; the root is slot 0.
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.image, 1);
    }

    public ImageItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: the root and the image.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private ImageItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.image = (ImageView) bindings[1];
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Leaves one pending bit until the first executeBindings.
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields: a rebind comes only from invalidateAll.
        return false;
    }
}
