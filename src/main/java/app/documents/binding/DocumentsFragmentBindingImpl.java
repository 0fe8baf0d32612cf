/*
 * Maps the documents fragment's views by id and holds its view model without binding anything.
 * setViewModel only stores the reference, with no dirty bit and no rebind. executeBindings does no
 * view work besides clearing the flags, so after the constructor the only pending work is the full
 * rebind, until executeBindings runs. No field is observed, so onFieldChange always returns false.
 */
package app.documents.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentsListViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of documents_fragment: all its views are reached by id; the view model is held for the
 * fragment's handlers.
 */
public class DocumentsFragmentBindingImpl extends DocumentsFragmentBinding {

    /**
     * Slot 0 is the root ConstraintLayout, which is also passed to the base class, and the ids
     * fill slots 1 to 7, so mapBindings gets an array of 8. Example: R.id.fab lands in slot 2 and
     * is cast to FloatingActionButton.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.appBar, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.fab, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.progressBar, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.recyclerView, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.tabLayout, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.toolbar, 6);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.emptyText, 7);
    }

    public DocumentsFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, sViewsWithIds));
    }

    private DocumentsFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[1], (ConstraintLayout) bindings[0], (FloatingActionButton) bindings[2], (ProgressBar) bindings[3], (RecyclerView) bindings[4], (TabLayout) bindings[5], (MaterialToolbar) bindings[6], (MaterialTextView) bindings[7]);
        // The -1 is replaced by invalidateAll below, which leaves only bit 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The binding is stored under the R.id.dataBinding tag key, after the root's own tag was
        // cleared above.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // app.documents.binding.DocumentsFragmentBinding
    public void setViewModel(DocumentsListViewModel documentsListViewModel) {
        this.viewModel = documentsListViewModel;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
        // Bit 1 is this binding's only flag: it marks that a pass is due, and executeBindings
        // clears it.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
