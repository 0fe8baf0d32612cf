/*
 * Gives the filter dialog's code direct fields for the views of filter_dialog. inflate hands the
 * layout to ViewDataBinding.inflateInternal, which returns the binding for the root view. The
 * layout binds no variables, so executeBindings, invalidateAll and onFieldChange do nothing, and
 * no binding is ever pending.
 */
package filterbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.cleelumwa.R;

/**
 * Binding of filter_dialog: the header (title and search), the search results, the items, and
 * the Clear and Done buttons.
 */
public class FilterDialogBinding extends ViewDataBinding {
    public final LinearLayout headerView;
    public final TextView titleText;
    public final SearchView searchView;
    public final LinearLayout resultsView;
    public final ImageButton cancelSearchButton;
    public final RecyclerView resultsList;
    public final RecyclerView itemsList;
    public final Button clearButton;
    public final Button doneButton;

    public FilterDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // The 0 tells ViewDataBinding that no observable fields are tracked.
        super(dataBindingComponent, view, 0);
        // Each view is looked up by id in the inflated layout; an id the layout lacks leaves its
        // field null.
        this.headerView = view.findViewById(R.id.headerView);
        this.titleText = view.findViewById(R.id.titleText);
        this.searchView = view.findViewById(R.id.searchView);
        this.resultsView = view.findViewById(R.id.resultsView);
        this.cancelSearchButton = view.findViewById(R.id.cancelSearchButton);
        this.resultsList = view.findViewById(R.id.resultsList);
        this.itemsList = view.findViewById(R.id.itemsList);
        this.clearButton = view.findViewById(R.id.clearButton);
        this.doneButton = view.findViewById(R.id.doneButton);
        // Tagging the root with this binding lets data binding find the binding again from the
        // view.
        view.setTag(R.id.dataBinding, this);
    }

    public static FilterDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.filter_dialog, root, attachToRoot, null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables there is nothing to rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
