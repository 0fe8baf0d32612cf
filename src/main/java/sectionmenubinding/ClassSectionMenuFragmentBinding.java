/*
 * Holds the views of the class section menu screen, the class name text and the sections list, and
 * the view model its layout binds. Subclasses decide how setViewModel applies that model.
 */
package sectionmenubinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sectionmenu.ClassSectionMenuViewModel;

public abstract class ClassSectionMenuFragmentBinding extends ViewDataBinding {
    public final TextView className;
    public final RecyclerView rvClassSections;
    /**
     * Written only through setViewModel, so getViewModel returns null until then.
     */
    protected ClassSectionMenuViewModel mViewModel;

    public ClassSectionMenuFragmentBinding(Object obj, View view, int i, TextView className, RecyclerView rvClassSections) {
        super(obj, view, i);
        this.className = className;
        this.rvClassSections = rvClassSections;
    }

    public ClassSectionMenuViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ClassSectionMenuViewModel viewModel);
}
