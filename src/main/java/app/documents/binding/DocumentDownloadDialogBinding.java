/*
 * Abstract data-binding class for a download dialog layout: it keeps the cancel button, icon and
 * file-name text of the inflated views and holds a bindable file, whose setter a concrete subclass
 * supplies.
 */
package app.documents.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.google.android.material.button.MaterialButton;

public abstract class DocumentDownloadDialogBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final MaterialButton cancelButton;
    public final TextView fileNameText;
    /**
     * Starts null and nothing in this class assigns it.
     */
    public DocumentsFile file;
    public final ImageView icon;

    static {
        DEFAULT_VALUE = 0;
    }

    public DocumentDownloadDialogBinding(Object obj, View view, int i, MaterialButton materialButton, ImageView imageView, ProgressBar progressBar, TextView textView) {
        // ViewDataBinding receives the binding component, the root view and the count of observed
        // local fields.
        super(obj, view, i);
        this.cancelButton = materialButton;
        this.icon = imageView;
        this.fileNameText = textView;
    }

    public abstract void setFile(DocumentsFile documentsFile);
}
