/*
 * Data-binding class for the documents interaction dialog: it holds the layout's views and shows
 * the bound file's name with its extension. setFile sets the single dirty bit and requests a
 * rebind; executeBindings later takes and clears the flags under the object's lock and writes the
 * text, so the name reaches the view only once a rebind runs or executePendingBindings is called.
 */
package app.documents.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binding of documents_interaction_dialog: the file's name over the download, share, open and
 * copy-link buttons.
 */
public class DocumentsInteractionDialogBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public final MaterialButton copyLinkButton;
    public final MaterialButton downloadButton;
    public DocumentsFile file;
    public final TextView fileNameText;
    public final MaterialButton openButton;
    public final LinearLayout root;
    public final MaterialButton shareButton;
    /**
     * Bit 1 means the file changed; -1 at construction marks everything dirty until the first
     * binding pass.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.fileNameText, 1);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.downloadButton, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.shareButton, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.openButton, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.copyLinkButton, 5);
    }

    public static DocumentsInteractionDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, com.branelor.cleelumwa.R.layout.documents_interaction_dialog, null, false);
    }

    public DocumentsInteractionDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: the root plus the five views that have ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private DocumentsInteractionDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.fileNameText = (TextView) bindings[1];
        this.downloadButton = (MaterialButton) bindings[2];
        this.shareButton = (MaterialButton) bindings[3];
        this.openButton = (MaterialButton) bindings[4];
        this.copyLinkButton = (MaterialButton) bindings[5];
        // The binding is stored as a tag on its root view, where DataBindingUtil looks it up
        // again.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    public void setFile(DocumentsFile documentsFile) {
        this.file = documentsFile;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DocumentsFile file = this.file;
        // A null file leaves the previous text in place; a file named report with extension pdf
        // shows report.pdf.
        if ((dirtyFlags & 1) != 0 && file != null) {
            this.fileNameText.setText(Intrinsics.stringPlus(Intrinsics.stringPlus(file.getFileName(), "."), file.getFileExtension()));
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }
}
