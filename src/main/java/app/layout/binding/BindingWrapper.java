/*
 * Abstract base that keeps the schools menu's views and the view model it binds. A subclass
 * constructor hands the views in a fixed parameter order, and each subclass implements
 * setViewModel. The view fields are final, so the set of views is fixed once the binding is
 * constructed.
 */
package app.layout.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.schools.SchoolsMenuViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.alterac.blurkit.BlurLayout;

/**
 * The generated base of SchoolsMenuBinding (the my-schools / all-schools menu over a blurred
 * background): its views, in the order the binding passes them, and its view model variable.
 */
public abstract class BindingWrapper extends ViewDataBinding {
    public final FloatingActionButton closeButton;
    public final BlurLayout blurLayout;
    public final ConstraintLayout coordinatorLayout;
    public final View listSeparator;
    public final MaterialButton actionButton;
    public final RecyclerView recyclerView;
    public final AppCompatImageButton imageButton;
    public final TextView titleView;
    public final TextView onboardingTapText;

    /**
     * Not final, unlike the views, so it can change after construction.
     */
    public SchoolsMenuViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding. The views follow in the same order as the
     * fields, and several share a type, such as titleView and onboardingTapText. A subclass that
     * swaps two of them still compiles but binds each field to the other view.
     */
    protected BindingWrapper(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FloatingActionButton closeButton, BlurLayout blurLayout, ConstraintLayout coordinatorLayout,
            View listSeparator, MaterialButton actionButton, RecyclerView recyclerView,
            AppCompatImageButton imageButton, TextView titleView, TextView onboardingTapText) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.blurLayout = blurLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.listSeparator = listSeparator;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.imageButton = imageButton;
        this.titleView = titleView;
        this.onboardingTapText = onboardingTapText;
    }

    public abstract void setViewModel(SchoolsMenuViewModel viewModel);
}
