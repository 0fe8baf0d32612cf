/*
 * Base type of a sections menu row's binding, holding its icon and title views. The section and
 * view model getters return protected fields that only a subclass's setters can fill.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.school.forms.SectionsMenuViewModel;
import calendar.CalendarEvent;

public abstract class SectionsMenuItemBinding extends ViewDataBinding {
    public final ImageView sectionIcon;
    public final TextView sectionTitle;
    protected CalendarEvent mSection;
    protected SectionsMenuViewModel mViewModel;

    /**
     * The icon and title are handed in already found; obj, view and i go to ViewDataBinding
     * unchanged.
     */
    public SectionsMenuItemBinding(Object obj, View view, int i, ImageView sectionIcon, TextView sectionTitle) {
        super(obj, view, i);
        this.sectionIcon = sectionIcon;
        this.sectionTitle = sectionTitle;
    }

    public CalendarEvent getSection() {
        return this.mSection;
    }

    public abstract void setSection(CalendarEvent section);

    public SectionsMenuViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(SectionsMenuViewModel viewModel);
}
