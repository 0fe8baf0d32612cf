/*
 * Abstract data-binding class for one folder row: it keeps the name text, size text and divider.
 * It holds a folder and the list view model as bindable variables, set through abstract setters.
 */
package app.documents.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.documents.DocumentsListViewModel;
import app.documents.model.DocumentsFolder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class FolderItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final View divider;
    public DocumentsFolder folder;
    public final MaterialTextView nameText;
    public final MaterialTextView sizeText;
    public DocumentsListViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The button and image view arguments are kept in no field, unlike the document row binding.
     * The first text view becomes nameText and the second sizeText.
     */
    public FolderItemBinding(Object obj, View view, int i, MaterialButton materialButton, AppCompatImageView appCompatImageView, MaterialTextView materialTextView, MaterialTextView materialTextView2, View view2) {
        super(obj, view, i);
        this.nameText = materialTextView;
        this.sizeText = materialTextView2;
        this.divider = view2;
    }

    public abstract void setFolder(DocumentsFolder documentsFolder);

    public abstract void setViewModel(DocumentsListViewModel documentsListViewModel);
}
