/*
 * Defines the binding contract for a screen that has a blur layout, a floating action button and a
 * recycler view, bound to a badge view model. The views are fixed at construction, and the view
 * model is filled in through the abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import badgemenu.BadgeViewModel;

import io.alterac.blurkit.BlurLayout;

public abstract class FragmentBlurBinding extends ViewDataBinding {
    public final BlurLayout blurLayout;
    public final FloatingActionButton floatingButton;
    public final RecyclerView recyclerView;
    /**
     * Written by the subclass's setViewModel and read when a click is handled.
     */
    public BadgeViewModel viewModel;

    public FragmentBlurBinding(Object obj, View view, int i, BlurLayout blurLayout2, FloatingActionButton floatingActionButton, RecyclerView recyclerView2) {
        super(obj, view, i);
        this.blurLayout = blurLayout2;
        this.floatingButton = floatingActionButton;
        this.recyclerView = recyclerView2;
    }

    public abstract void setViewModel(BadgeViewModel badgeViewModel);
}
