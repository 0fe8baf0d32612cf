/*
 * Binds one calendar cell to a CalendarDay and a BaseCalendarViewModel. Either setter marks the
 * whole binding dirty and requests a rebind. executeBindings then registers the model's today,
 * selected-date and event-date LiveData, so a change in any of them rebinds the cell, and works
 * out the text, background and dot from their current values. The four resource setters only store
 * ids and request nothing, so they take effect on the next bind.
 */
package calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import calendar.ui.BaseCalendarViewModel;
import calendar.ui.CalendarDay;

import com.branelor.cleelumwa.R;

import java.util.List;

/**
 * Binding of calendar_day_item: a day's number, marked when it is today or the day picked, with a
 * dot when it has events; a click picks the day. Padding cells show nothing and pick nothing.
 */
public class CalendarDayItemBinding extends ViewDataBinding {
    public final TextView dayText;
    public final View eventIndicator;
    public CalendarDay mDay;
    public BaseCalendarViewModel mViewModel;
    public int todayForeground;
    public int selectedForeground;
    public int eventIndicatorRes;
    public int noEventIndicatorRes;
    public long mDirtyFlags;

    public CalendarDayItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three bound views are mapped; the private constructor takes the day text from slot 1 and
        // the event dot from slot 2.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private CalendarDayItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 3);
        this.dayText = (TextView) bindings[1];
        this.eventIndicator = (View) bindings[2];
        // The tag is how ViewDataBinding finds this binding again from its root view.
        view.setTag(R.id.dataBinding, this);
        view.setOnClickListener(v -> {
            // An empty yearMonthDay marks a padding cell, so clicking it selects nothing; the
            // checks run at click time against whatever day and model are bound then.
            if (mViewModel != null && mDay != null && mDay.getYearMonthDay().length() > 0) {
                mViewModel.selectDate(mDay.getYearMonthDay());
            }
        });
    }

    public static CalendarDayItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.calendar_day_item, root, attachToRoot, null);
    }

    public void setDay(CalendarDay day) {
        this.mDay = day;
        invalidateAll();
    }

    public void setViewModel(BaseCalendarViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    public void setTodayForeground(int res) {
        this.todayForeground = res;
    }

    public void setSelectedForeground(int res) {
        this.selectedForeground = res;
    }

    public void setEventIndicator(int res) {
        this.eventIndicatorRes = res;
    }

    public void setNoEventIndicator(int res) {
        this.noEventIndicatorRes = res;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the values are read, so a change that arrives during the
            // bind marks the binding dirty again and leads to another pass.
            this.mDirtyFlags = 0L;
        }
        LiveData<String> today = mViewModel == null ? null : mViewModel.getToday();
        LiveData<String> selected = mViewModel == null ? null : mViewModel.getSelectedDate();
        LiveData<List<String>> dates = mViewModel == null ? null : mViewModel.getCalendarEventDates();
        // Ids 0 to 2 are the localFieldId values that onFieldChange receives; a null source drops
        // the previous model's registration.
        updateLiveDataRegistration(0, today);
        updateLiveDataRegistration(1, selected);
        updateLiveDataRegistration(2, dates);
        String day = mDay == null ? "" : mDay.getYearMonthDay();
        this.dayText.setText(mDay == null ? null : mDay.getText());
        int foreground = 0;
        // Selected wins over today: a day that equals both values gets selectedForeground, and a
        // day that matches neither gets 0, which clears the background.
        if (day.length() > 0 && selected != null && day.equals(selected.getValue())) {
            foreground = selectedForeground;
        } else if (day.length() > 0 && today != null && day.equals(today.getValue())) {
            foreground = todayForeground;
        }
        this.dayText.setBackgroundResource(foreground);
        // A day shows the event dot only when the event-date list holds its exact string; a null
        // list or a padding cell gets noEventIndicatorRes.
        boolean hasEvents = day.length() > 0 && dates != null && dates.getValue() != null && dates.getValue().contains(day);
        this.eventIndicator.setBackgroundResource(hasEvents ? eventIndicatorRes : noEventIndicatorRes);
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
            // One dirty bit stands for every input, so any change rebinds the whole cell.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change in a registered LiveData marks the binding dirty, and returning true asks
            // the library to rebind.
            this.mDirtyFlags = 1L;
        }
        return true;
    }
}
