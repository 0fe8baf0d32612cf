/*
 * Binds a folder row: the folder name, an item-count line shown only for child files or root
 * directories, a divider hidden for child files, and a tap that opens qualifying folders by
 * posting their id to the view model. Dirty bits 1 (folder), 2 (view model) and 4 (full rebind)
 * come from the setters and invalidateAll. Inside executeBindings, bits 8/16, 32/64 and 128/256
 * record which branch each derived value took, so only the needed string resource is read. The
 * view model is never used while binding, only when the row is tapped.
 */
package app.documents.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.documents.DocumentsListViewModel;
import callback.OnClickListener;
import app.documents.model.DocumentsFolder;
import app.documents.model.DocumentsItem;
import app.proto.BindingAdapters;
import kotlin.jvm.internal.Intrinsics;
import ui.textbinding.TextViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

public class FolderItemBindingImpl extends FolderItemBinding implements OnClickListener.Listener {

    /**
     * Icon and action button are reached by id at slots 4 and 5 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags;
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.img_folder_icon, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.btn_action, 5);
    }

    public FolderItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private FolderItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (MaterialButton) bindings[5], (AppCompatImageView) bindings[4], (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (View) bindings[1]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.root = constraintLayout;
        constraintLayout.setTag(null);
        this.nameText.setTag(null);
        this.sizeText.setTag(null);
        this.divider.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override // callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int i, View view) {
        // Folder and view model are read at tap time; with no view model the tap is ignored.
        DocumentsItem folder = this.folder;
        DocumentsListViewModel viewModel = this.viewModel;
        if (viewModel != null ? true : false) {
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(folder, "folder");
            // A folder that is neither a child file nor a root directory is dropped, so tapping it
            // posts nothing.
            boolean openable = folder.getChildFile() || folder.getRootDirectory();
            if (!openable) {
                folder = null;
            }
            if (folder != null) {
                viewModel.getParentFolderId().postValue(folder.getId());
            }
        }
    }

    @Override // app.documents.binding.FolderItemBinding
    public void setFolder(DocumentsFolder documentsFolder) {
        this.folder = documentsFolder;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.folder);
        requestRebind();
    }

    @Override // app.documents.binding.FolderItemBinding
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
        DocumentsFolder folder = this.folder;
        long folderFlags = 5 & dirtyFlags;
        boolean showCount = true;
        String fileSize;
        int itemCount;
        boolean childFile;
        boolean plural;
        boolean showDivider;
        if (folderFlags != 0) {
            if (folder != null) {
                // The folder's name is held in fileSize and ends up in sizeText, not nameText.
                fileSize = folder.name;
                itemCount = folder.itemCount;
                childFile = folder.getChildFile();
            } else {
                itemCount = 0;
                childFile = false;
                fileSize = null;
            }
            if (folderFlags != 0) {
                if (childFile) {
                    // Bit 16 marks a child file and 8 a non-child one. Only bit 8 lets
                    // rootDirectory be read below, since a child file shows its count anyway.
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // Bit 256 selects the plural string and 128 the singular one. One item uses
            // folder_number_item, while 0 or 3 items use folder_number_items.
            plural = itemCount != 1;
            showDivider = !childFile;
            if ((dirtyFlags & 5) != 0) {
                if (plural) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        } else {
            plural = false;
            itemCount = 0;
            childFile = false;
            showDivider = false;
            fileSize = null;
        }
        // rootDirectory stays false when the folder is null or bit 8 is absent.
        boolean rootDirectory = (dirtyFlags & 8) != 0 && folder != null ? folder.getRootDirectory() : false;
        String folderItemCountPlural = (dirtyFlags & 256) != 0
                ? this.nameText.getResources().getString(com.branelor.cleelumwa.R.string.folder_number_items, Integer.valueOf(itemCount))
                : null;
        String folderItemCount = (dirtyFlags & 128) != 0
                ? this.nameText.getResources().getString(com.branelor.cleelumwa.R.string.folder_number_item, Integer.valueOf(itemCount))
                : null;
        long dirtyFlags2 = dirtyFlags & 5;
        int visibility;
        if (dirtyFlags2 != 0) {
            // showCount is true for child files and otherwise equals rootDirectory, so a folder
            // that is neither gets visibility 8 and its count text is hidden.
            if (!childFile) {
                showCount = rootDirectory;
            }
            if (plural) {
                folderItemCount = folderItemCountPlural;
            }
            if (dirtyFlags2 != 0) {
                dirtyFlags |= showCount ? 64 : 32;
            }
            // 8 and 0 are View.GONE and View.VISIBLE.
            visibility = !showCount ? 8 : 0;
        } else {
            visibility = 0;
            folderItemCount = null;
        }
        if ((dirtyFlags & 4) != 0) {
            // The click listener is attached only on the full-rebind bit, which is set for the
            // first pass.
            this.root.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            // nameText receives the formatted item count, not the folder name.
            TextViewBindings.setTextIfChanged(this.nameText, folderItemCount);
            this.nameText.setVisibility(visibility);
            TextViewBindings.setTextIfChanged(this.sizeText, fileSize);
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
