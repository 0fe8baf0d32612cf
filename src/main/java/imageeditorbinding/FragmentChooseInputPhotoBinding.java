/*
 * Looks up the gallery and camera buttons once, when the binding is built, and exposes them as
 * final fields. No expression is bound to them, so executeBindings only clears the dirty flag.
 */
package imageeditorbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_choose_input_photo: the photo source sheet's gallery and camera buttons.
 */
public class FragmentChooseInputPhotoBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds;
    public final Button galleryButton;
    public final Button cameraButton;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 is the gallery button and slot 2 the camera button; the constructor casts them in
        // that order, so the numbers and the casts must change together.
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.galleryButton, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.cameraButton, 2);
    }

    public FragmentChooseInputPhotoBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three slots: the root and the two buttons.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private FragmentChooseInputPhotoBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.galleryButton = (Button) bindings[1];
        this.cameraButton = (Button) bindings[2];
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Sets the flag to 1, so the binding reports pending work until it first runs.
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
        return false;
    }
}
