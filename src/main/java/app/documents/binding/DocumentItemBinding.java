/*
 * Abstract data-binding class for one document row: it keeps the row's button, icon, two text
 * views and divider. It also holds two bindable variables, the file and the list view model, whose
 * setters a concrete subclass supplies.
 */
package app.documents.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.documents.DocumentsListViewModel;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class DocumentItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final MaterialButton button;
    public final View divider;
    /**
     * Both bindable variables start null and nothing in this class assigns them.
     */
    public DocumentsFile file;
    public final MaterialTextView fileSizeText;
    public final AppCompatImageView icon;
    public final MaterialTextView sizeText;
    public DocumentsListViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Argument order decides the mapping: the first text view becomes fileSizeText and the second
     * sizeText, so swapping them in a caller swaps which view shows which value.
     */
    public DocumentItemBinding(Object obj, View view, int i, MaterialButton materialButton, AppCompatImageView appCompatImageView, MaterialTextView materialTextView, MaterialTextView materialTextView2, View view2) {
        super(obj, view, i);
        this.button = materialButton;
        this.icon = appCompatImageView;
        this.fileSizeText = materialTextView;
        this.sizeText = materialTextView2;
        this.divider = view2;
    }

    public abstract void setFile(DocumentsFile documentsFile);

    public abstract void setViewModel(DocumentsListViewModel documentsListViewModel);
}
