/*
 * Holds the views of one section menu row, its name text and badge, and the two variables the row
 * layout binds: the section shown and the shared view model. inflate builds the row from
 * class_section_menu_item.
 */
package sectionmenubinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.core_ui.customviews.BadgeView;

import rooms.RoomSection;
import sectionmenu.ClassSectionMenuViewModel;

public abstract class ClassSectionMenuItemBinding extends ViewDataBinding {
    public final TextView sectionName;
    public final BadgeView sectionBadge;
    /**
     * Null until setSection is called; ClassSectionMenuAdapter sets it on every bind.
     */
    protected RoomSection mSection;
    protected ClassSectionMenuViewModel mViewModel;

    public ClassSectionMenuItemBinding(Object obj, View view, int i, TextView sectionName, BadgeView sectionBadge) {
        super(obj, view, i);
        this.sectionName = sectionName;
        this.sectionBadge = sectionBadge;
    }

    public RoomSection getSection() {
        return this.mSection;
    }

    public abstract void setSection(RoomSection section);

    public abstract void setViewModel(ClassSectionMenuViewModel viewModel);

    public static ClassSectionMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, as the adapter passes, the row gets the parent's layout params
        // but is not added, so RecyclerView can add it itself.
        return DataBindingUtil.inflate(inflater, com.branelor.cleelumwa.R.layout.class_section_menu_item, root, attachToRoot);
    }
}
