/*
 * Binds a DocumentsFile row in the documents list: icon, size text, "name.extension" text, a
 * divider and an action button, with the list view model handling taps. setFile ORs in bit 1 and
 * setViewModel bit 2, each requesting a rebind; invalidateAll sets bit 4, which also wires the two
 * click listeners. executeBindings refreshes file-derived views only for bits 1 or 4. The button's
 * visibility also reacts to bit 2, because it needs the view model. Taps reach
 * _internalCallbackOnClick through OnClickListener, with id 1 for the row and 2 for the button.
 */
package app.documents.binding;

import com.branelor.cleelumwa.BR;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.documents.ActionDocumentsFragmentToDetail;
import app.documents.ActionDocumentsFragmentToShare;
import app.documents.DocumentsListViewModel;
import app.documents.FileIcons;
import callback.OnClickListener;
import app.proto.BindingAdapters;
import kotlin.jvm.internal.Intrinsics;
import app.ui.BaseViewModel;
import ui.textbinding.TextViewBindings;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;
import java.util.Objects;

public class DocumentItemBindingImpl extends DocumentItemBinding implements OnClickListener.Listener {
    public final View.OnClickListener buttonClickListener;
    public long mDirtyFlags;
    public final ConstraintLayout root;
    public final View.OnClickListener rootClickListener;

    public DocumentItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, null));
    }

    private DocumentItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (MaterialButton) bindings[5], (AppCompatImageView) bindings[2], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3], (View) bindings[1]);
        this.mDirtyFlags = -1L;
        this.button.setTag(null);
        this.icon.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.root = constraintLayout;
        constraintLayout.setTag(null);
        this.fileSizeText.setTag(null);
        this.sizeText.setTag(null);
        this.divider.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // The ids given here are the values _internalCallbackOnClick switches on.
        this.rootClickListener = new OnClickListener(this, 1);
        this.buttonClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override // callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int i, View view) {
        if (i == 1) {
            DocumentsFile file = this.file;
            DocumentsListViewModel viewModel = this.viewModel;
            if (viewModel != null ? true : false) {
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(file, "file");
                // Resets the view model's sort order to 0 before opening the detail screen for
                // this file.
                viewModel.getSortOrder().setValue(0);
                viewModel.navigate(new ActionDocumentsFragmentToDetail(file));
                return;
            }
            return;
        }
        // Any id other than 1 or 2 is ignored; id 2 opens the share screen for the current file.
        if (i != 2) {
            return;
        }
        DocumentsFile file2 = this.file;
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null ? true : false) {
            Objects.requireNonNull(baseViewModel);
            Intrinsics.checkNotNullParameter(file2, "file");
            baseViewModel.navigate(new ActionDocumentsFragmentToShare(file2));
        }
    }

    @Override // app.documents.binding.DocumentItemBinding
    public void setFile(DocumentsFile documentsFile) {
        this.file = documentsFile;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.file);
        requestRebind();
    }

    @Override // app.documents.binding.DocumentItemBinding
    public void setViewModel(DocumentsListViewModel documentsListViewModel) {
        this.viewModel = documentsListViewModel;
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
        DocumentsFile file = this.file;
        DocumentsListViewModel viewModel = this.viewModel;
        // Mask 7 covers file (1), view model (2) and full rebind (4). Mask 5 below drops the
        // view-model bit, since icon, texts and divider depend only on the file.
        long fileOrViewModelFlags = 7 & dirtyFlags;
        boolean showButton = false;
        String fileSize;
        boolean showDivider;
        String fileExtension;
        String fileNameDotExt;
        if (fileOrViewModelFlags != 0) {
            long fileFlags = 5 & dirtyFlags;
            String fileNameDot;
            if (fileFlags != 0) {
                boolean childFile;
                String fileName;
                if (file != null) {
                    childFile = file.getChildFile();
                    fileSize = file.getFileSize();
                    fileName = file.getFileName();
                } else {
                    fileName = null;
                    fileSize = null;
                    childFile = false;
                }
                // The divider is hidden for child files and shown otherwise; with no file,
                // childFile is false, so it shows.
                showDivider = !childFile;
                fileNameDot = Intrinsics.stringPlus(fileName, ".");
            } else {
                fileNameDot = null;
                fileSize = null;
                showDivider = false;
            }
            if (file != null) {
                fileExtension = file.getFileExtension();
            } else {
                fileExtension = null;
            }
            // The action button is shown for files that are neither web pages nor links.
            if (viewModel != null) {
                Intrinsics.checkNotNullParameter(fileExtension, "fileExtension");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // Lower-casing with the default locale makes "HTML" compare as "html" and "Link"
                // as "link". Both hide the button, while an extension such as "pdf" shows it.
                String lowerExtension = fileExtension.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
                if (!lowerExtension.startsWith("htm")) {
                    Locale locale1 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale1, "getDefault()");
                    String lowerExtension1 = fileExtension.toLowerCase(locale1);
                    Intrinsics.checkNotNullExpressionValue(lowerExtension1, "this as java.lang.String).toLowerCase(locale)");
                    if (!Intrinsics.areEqual(lowerExtension1, "link")) {
                        showButton = true;
                    }
                }
            }
            // Name and extension are joined only when the file bit is set; "notes" and "txt" give
            // "notes.txt".
            fileNameDotExt = fileFlags != 0 ? Intrinsics.stringPlus(fileNameDot, fileExtension) : null;
        } else {
            fileNameDotExt = null;
            fileExtension = null;
            fileSize = null;
            showDivider = false;
        }
        if (fileOrViewModelFlags != 0) {
            // Without a view model showButton stays false, so the button is hidden until
            // setViewModel is called.
            BindingAdapters.setVisible(this.button, showButton);
        }
        if ((4 & dirtyFlags) != 0) {
            // Listeners are attached only on the full-rebind bit, so this runs in the first pass
            // and not on every file change.
            this.button.setOnClickListener(this.buttonClickListener);
            this.root.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            FileIcons.setFileIcon(this.icon, fileExtension);
            TextViewBindings.setTextIfChanged(this.fileSizeText, fileSize);
            TextViewBindings.setTextIfChanged(this.sizeText, fileNameDotExt);
            BindingAdapters.setVisible(this.divider, showDivider);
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
        return false;
    }
}
