/*
 * Abstract holder of the forms screen's views: an app bar, a title, a container of form fields, a
 * submit button and a progress bar. Its constructor only stores the views it is handed, while the
 * subclass finds them in the inflated layout and decides what gets bound.
 */
package formsbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FormsFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LinearLayout formFields;
    public final ProgressBar progress;
    public final Button submitButton;
    public final TextView toolbarTitle;

    public FormsFragmentBinding(Object obj, View view, int i, AppBarLayout appBar, LinearLayout formFields, ProgressBar progress, Button submitButton, TextView toolbarTitle) {
        super(obj, view, i);
        this.appBar = appBar;
        this.formFields = formFields;
        this.progress = progress;
        this.submitButton = submitButton;
        this.toolbarTitle = toolbarTitle;
    }
}
