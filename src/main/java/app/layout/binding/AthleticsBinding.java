/*
 * Holds the views of the athletics layout, looked up by id once in the constructor, and tags the
 * root with this binding. It declares no variables, so the data-binding hooks do nothing: nothing
 * is ever pending, and field changes are ignored.
 */
package app.layout.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.calendar.ui.CalendarView;
import com.branelor.cleelumwa.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of athletics_fragment: the toolbar with its calendar item, the teams chosen, the games
 * list or its empty text, and the calendar overlay shown on demand.
 */
public class AthleticsBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LinearLayout transitionRoot;
    public final MaterialToolbar bottomNav;
    public final TextView selectionLabel;
    public final RecyclerView athleticsList;
    public final TextView emptyText;
    public final FrameLayout overlay;
    public final CalendarView calendarView;

    public AthleticsBinding(DataBindingComponent dataBindingComponent, View view) {
        // Zero observable local fields, which is why onFieldChange below never has one to handle.
        super(dataBindingComponent, view, 0);
        // findViewById returns null for an id missing from the inflated layout, and the field then
        // stays null.
        this.appBar = view.findViewById(R.id.appBar);
        this.transitionRoot = view.findViewById(R.id.transitionRoot);
        this.bottomNav = view.findViewById(R.id.bottomNav);
        this.selectionLabel = view.findViewById(R.id.selectionLabel);
        this.athleticsList = view.findViewById(R.id.athleticsList);
        this.emptyText = view.findViewById(R.id.emptyText);
        this.overlay = view.findViewById(R.id.overlay);
        this.calendarView = view.findViewById(R.id.calendarView);
        // Stores this binding on the root view under R.id.dataBinding, so code holding only the
        // view can reach it.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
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
