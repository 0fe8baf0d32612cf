/*
 * Locates the image editor's views and exposes them as final fields. The toolbar, crop view,
 * caption input, image strip and the crop and done buttons fill slots 1 to 6. The class declares
 * no variables, so binding writes nothing. invalidateAll raises bit 1 and requests a rebind, and
 * executeBindings only clears that bit. Screens using this class set up the views themselves.
 */
package imageeditor;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.cleelumwa.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binding of activity_image_editor: the toolbar with the edit menu, the crop view, the caption,
 * the strip of picked images and the crop and done buttons.
 */
public class ImageEditorBinding extends ViewDataBinding {

    /**
     * Maps each of the six view ids to its slot; mapBindings reads this table when it fills the
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    public final Toolbar toolbar;
    public final CropImageView cropImageView;
    public final EditText descriptionInput;
    public final RecyclerView editsList;
    public final View cropButton;
    public final View doneButton;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cropImageView, 2);
        sViewsWithIds.put(R.id.descriptionInput, 3);
        sViewsWithIds.put(R.id.editsList, 4);
        sViewsWithIds.put(R.id.cropButton, 5);
        sViewsWithIds.put(R.id.doneButton, 6);
    }

    public ImageEditorBinding(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root at 0 plus the six views with ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private ImageEditorBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.cropImageView = (CropImageView) bindings[2];
        this.descriptionInput = (EditText) bindings[3];
        this.editsList = (RecyclerView) bindings[4];
        this.cropButton = (View) bindings[5];
        this.doneButton = (View) bindings[6];
        // The -1 is overwritten by invalidateAll's 1 at the end of the constructor.
        this.mDirtyFlags = -1L;
        ((ViewGroup) bindings[0]).setTag(null);
        // Tags the root with this binding, so it can be found from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to write; clearing the flag makes hasPendingBindings return false
            // until the next invalidateAll.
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
        // No observed fields, so a change never asks for a rebind.
        return false;
    }
}
