/*
 * Shows the month title above a ViewPager2 of months. setViewModel sets bit 2 and requests a
 * rebind. executeBindings reads the view model's title LiveData, registers it as observed field 0
 * and copies its current value into the title view. Later title changes come back through
 * onFieldChange, which sets bit 1 so the next pass runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import calendar.ui.BaseCalendarViewModel;

import com.branelor.cleelumwa.R;

/**
 * Binding of calendar_view: the month pager and the title of the month shown.
 */
public class CalendarViewBinding extends ViewDataBinding {
    public final TextView monthTitle;
    public final ViewPager2 viewPager;
    public BaseCalendarViewModel mViewModel;
    public long mDirtyFlags;

    public CalendarViewBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots with no ids array: the root and the title view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
    }

    private CalendarViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One local field, the observed title LiveData.
        super(dataBindingComponent, view, 1);
        this.monthTitle = (TextView) bindings[1];
        // The pager is found directly by its id rather than from the mapped slots.
        this.viewPager = view.findViewById(R.id.viewPager);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static CalendarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.calendar_view, root, attachToRoot, null);
    }

    public BaseCalendarViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(BaseCalendarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because every pass rebinds the title whichever
        // bit was set.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        LiveData<String> title = mViewModel == null ? null : mViewModel.getTitleLive();
        // Observing the LiveData in slot 0 makes its updates reach onFieldChange, and a null here
        // replaces the previous registration.
        updateLiveDataRegistration(0, title);
        // Without a view model or a value, the title text is cleared.
        this.monthTitle.setText(title == null ? null : title.getValue());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 makes hasPendingBindings true until the first pass runs.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The title LiveData changed: bind again.
        synchronized (this) {
            // Bit 1 records a title change; returning true tells the library the change matters,
            // so it schedules a rebind.
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
