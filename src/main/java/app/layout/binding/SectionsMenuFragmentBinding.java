/*
 * Base type of the sections menu screen's binding. It holds the school name text, the sections
 * list and the settings button given to its constructor, and getters for the organization and view
 * model. Setting these is left to a subclass, since only a subclass can write the protected fields
 * the getters return.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.school.forms.SectionsMenuViewModel;
import organizationdata.OrganizationInfo;

public abstract class SectionsMenuFragmentBinding extends ViewDataBinding {
    public final TextView schoolName;
    public final RecyclerView sectionsRecyclerView;
    public final ImageButton settingsButton;
    protected OrganizationInfo mOrganization;
    protected SectionsMenuViewModel mViewModel;

    /**
     * Passes obj, view and i on to ViewDataBinding, which takes them as the binding component, the
     * root and the count of observed local fields.
     */
    public SectionsMenuFragmentBinding(Object obj, View view, int i, TextView schoolName, RecyclerView sectionsRecyclerView, ImageButton settingsButton) {
        super(obj, view, i);
        this.schoolName = schoolName;
        this.sectionsRecyclerView = sectionsRecyclerView;
        this.settingsButton = settingsButton;
    }

    public OrganizationInfo getOrganization() {
        return this.mOrganization;
    }

    public abstract void setOrganization(OrganizationInfo organization);

    public SectionsMenuViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(SectionsMenuViewModel viewModel);
}
