/*
 * Shows the current class's name in the section menu header and keeps it in step with the view
 * model's currentClass LiveData. The dirty bits are 1 when that LiveData changes, 2 when a view
 * model is set and 4 for a full rebind. Any of them reruns the single binding block, which
 * registers the LiveData again and reads the name.
 */
package sectionmenubinding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import classes.ClassItem;
import common.Event;
import sectionmenu.ClassSectionMenuViewModel;

public class ClassSectionMenuFragmentBindingImpl extends ClassSectionMenuFragmentBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the section list is found by id; the class name view is found by its binding tag,
        // and mapBindings places it in slot 1.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.rv_class_sections, 2);
    }

    public ClassSectionMenuFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private ClassSectionMenuFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed fields: local field 0 is the currentClass LiveData.
        super(dataBindingComponent, view, 1, (TextView) bindings[1], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.className.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(ClassSectionMenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClassSectionMenuViewModel viewModel = this.mViewModel;
        String name = null;
        // viewModel.currentClass.content.className
        if ((dirtyFlags & 7) != 0) {
            // Registering on every pass moves the observation to the current view model's
            // LiveData; passing null drops the observation when there is no view model.
            LiveData<Event<ClassItem>> currentClass = viewModel != null ? viewModel.getCurrentClass() : null;
            updateLiveDataRegistration(0, currentClass);
            Event<ClassItem> event = currentClass != null ? currentClass.getValue() : null;
            // With no view model, no LiveData value or no event, name stays null and the text is
            // cleared.
            name = event != null ? event.peekContent().getClassName() : null;
        }
        if ((dirtyFlags & 7) != 0) {
            // Example: setViewModel sets bit 2; 2 & 7 is non-zero, so the name is read and set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.className, name);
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
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of the LiveData in field 0 sets bit 1 and returns true, which makes
        // ViewDataBinding schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
