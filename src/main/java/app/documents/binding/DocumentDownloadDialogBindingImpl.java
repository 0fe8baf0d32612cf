/*
 * Binds one DocumentsFile to a download dialog, showing an icon picked from its extension and its
 * name joined to the extension. setFile ORs in dirty bit 1 and requests a rebind, and
 * invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock and refreshes
 * the icon and text when either bit is set. The progress bar and cancel button are only mapped,
 * never bound here.
 */
package app.documents.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

import app.documents.FileIcons;
import ui.textbinding.TextViewBindings;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class DocumentDownloadDialogBindingImpl extends DocumentDownloadDialogBinding {

    /**
     * Puts the progress bar and cancel button ids at slots 3 and 4 of the array that mapBindings
     * fills and the private constructor casts from.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.pb_documents_download_dialog, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.b_documents_download_dialog_cancel, 4);
    }

    public DocumentDownloadDialogBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private DocumentDownloadDialogBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root card, 1 the icon and 2 the name text. No observable local fields are
        // registered, so onFieldChange never has anything to handle.
        super(dataBindingComponent, view, 0, (MaterialButton) bindings[4], (ImageView) bindings[1], (ProgressBar) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        this.fileNameText.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Replaces the -1 start value with bit 2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override // app.documents.binding.DocumentDownloadDialogBinding
    public void setFile(DocumentsFile documentsFile) {
        this.file = documentsFile;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.file);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The bits are cleared under the lock before the file is read. A setFile that lands
            // during this pass therefore sets a fresh bit and schedules another pass instead of
            // being lost.
            this.mDirtyFlags = 0L;
        }
        DocumentsFile file = this.file;
        long dirtyFlags2 = dirtyFlags & 3;
        String fileExtension = null;
        String fileNameDotExt = null;
        if (dirtyFlags2 != 0) {
            String fileName;
            if (file != null) {
                fileExtension = file.getFileExtension();
                fileName = file.getFileName();
            } else {
                fileName = null;
            }
            // A file named "report" with extension "pdf" gives "report.pdf".
            fileNameDotExt = Intrinsics.stringPlus(Intrinsics.stringPlus(fileName, "."), fileExtension);
        }
        if (dirtyFlags2 != 0) {
            FileIcons.setFileIcon(this.icon, fileExtension);
            TextViewBindings.setTextIfChanged(this.fileNameText, fileNameDotExt);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
