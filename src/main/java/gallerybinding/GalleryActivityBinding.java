/*
 * Finds the gallery screen's three views once, at construction. A static id table sends the pager,
 * the counter and the close button to slots 1 to 3 of a four-slot array, slot 0 being the root.
 * Nothing is bound to variables, so a rebind only clears the dirty flag.
 */
package gallerybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.branelor.cleelumwa.R;

/**
 * Binding of gallery_activity: the image pager, its counter and the close button.
 */
public class GalleryActivityBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public final View closeButton;
    public final TextView counterText;
    public final ViewPager2 viewPager;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.counterText, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
    }

    public GalleryActivityBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private GalleryActivityBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.viewPager = (ViewPager2) bindings[1];
        this.counterText = (TextView) bindings[2];
        // Kept as a plain View, so any view type can carry the closeButton id.
        this.closeButton = (View) bindings[3];
        this.mDirtyFlags = -1L;
        ((ViewGroup) bindings[0]).setTag(null);
        // Storing the binding on the root under the dataBinding id lets it be fetched from the
        // view later.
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is tracked, so field changes are ignored.
        return false;
    }
}
