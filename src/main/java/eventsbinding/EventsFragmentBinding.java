package eventsbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.calendar.ui.CalendarView;
import com.branelor.cleelumwa.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of events_fragment: the toolbar with its filter and calendar items, the calendar shown
 * under it on demand, and the events list.
 */
public class EventsFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LinearLayout transitionRoot;
    public final MaterialToolbar toolbar;
    public final FrameLayout filterGroup;
    public final CalendarView calendarView;
    public final RecyclerView recyclerView;

    public EventsFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        this.appBar = view.findViewById(R.id.appBar);
        this.transitionRoot = view.findViewById(R.id.transitionRoot);
        this.toolbar = view.findViewById(R.id.toolbar);
        this.filterGroup = view.findViewById(R.id.filterGroup);
        this.calendarView = view.findViewById(R.id.calendarView);
        this.recyclerView = view.findViewById(R.id.recyclerView);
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
