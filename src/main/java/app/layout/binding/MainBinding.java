/*
 * Binds the main activity layout. It keeps all sixteen mapped views as fields, observes the view
 * model's organization name LiveData as local field 0 and writes it to the title text. It also
 * sets one click listener on the deep link button. setViewModel and a LiveData change through
 * onFieldChange set dirty bits and request a rebind. executeBindings takes the bits under the
 * lock, clears them and applies only the parts they cover. The click listener reads the view model
 * when clicked, so it is set once, on the full rebind.
 */
package app.layout.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.listeners.MainActivityViewModel;

import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.BranelorSwitch;
import com.branelor.core_ui.customviews.ColorSchemeView;

/**
 * Binding of main_activity: the title shows the view model's organization name, the deep link
 * button runs the view model's deep link; the other views are reached by id.
 */
public class MainBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root and the ids fill slots 1 to 15, so the array has 16 entries. For example,
     * R.id.titleText maps to slot 14, which is cast to TextView below.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View actionButton;
    public final View bottomMenu;
    public final ConstraintLayout bottomMenuContainer;
    public final ColorSchemeView colorSchemeView;
    public final ViewGroup contentLayout;
    public final View deepLinkButton;
    public final FrameLayout fragmentsContainer;
    public final View loadingBackground;
    public final View loadingOverlay;
    public final BranelorSwitch modeSwitch;
    public final View overlayView;
    public final View progressView;
    public final ConstraintLayout root;
    public final TextView statusText;
    public final TextView titleText;
    public final Toolbar toolbar;
    public MainActivityViewModel mViewModel;
    public final View.OnClickListener mCallback1;
    /**
     * Bits: 1 organization name changed, 2 viewModel set, 4 a full rebind.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.modeSwitch, 1);
        sViewsWithIds.put(R.id.colorSchemeView, 2);
        sViewsWithIds.put(R.id.statusText, 3);
        sViewsWithIds.put(R.id.overlayView, 4);
        sViewsWithIds.put(R.id.progressView, 5);
        sViewsWithIds.put(R.id.actionButton, 6);
        sViewsWithIds.put(R.id.loadingOverlay, 7);
        sViewsWithIds.put(R.id.loadingBackground, 8);
        sViewsWithIds.put(R.id.contentLayout, 9);
        sViewsWithIds.put(R.id.deepLinkButton, 10);
        sViewsWithIds.put(R.id.bottomMenuContainer, 11);
        sViewsWithIds.put(R.id.bottomMenu, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.titleText, 14);
        sViewsWithIds.put(R.id.fl_main_activity_fragments_container, 15);
    }

    public MainBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, null, sViewsWithIds));
    }

    private MainBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 is the count of local fields: only the organization name LiveData is observed.
        super(dataBindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.modeSwitch = (BranelorSwitch) bindings[1];
        this.colorSchemeView = (ColorSchemeView) bindings[2];
        this.statusText = (TextView) bindings[3];
        this.overlayView = (View) bindings[4];
        this.progressView = (View) bindings[5];
        this.actionButton = (View) bindings[6];
        this.loadingOverlay = (View) bindings[7];
        this.loadingBackground = (View) bindings[8];
        this.contentLayout = (ViewGroup) bindings[9];
        this.deepLinkButton = (View) bindings[10];
        this.bottomMenuContainer = (ConstraintLayout) bindings[11];
        this.bottomMenu = (View) bindings[12];
        this.toolbar = (Toolbar) bindings[13];
        this.titleText = (TextView) bindings[14];
        this.fragmentsContainer = (FrameLayout) bindings[15];
        this.root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Built once; a click while no view model is set does nothing.
        this.mCallback1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDeepLinkClicked();
                }
            }
        };
        invalidateAll();
    }

    public void setViewModel(MainActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // 43 is the BR id of the view model variable
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    public MainActivityViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the organization name.
        if (localFieldId == 0 && fieldId == com.branelor.cleelumwa.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        // Any other local field or field id lands here: it returns false and leaves the flags
        // unchanged, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainActivityViewModel viewModel = this.mViewModel;
        String organizationName = null;
        // Mask 7 covers all three bits, so any change rewrites the title. Re-registering slot 0
        // here follows the LiveData of a newly set view model and unregisters it when the view
        // model is null, which leaves the title empty.
        if ((dirtyFlags & 7) != 0) {
            LiveData<String> nameState = viewModel != null ? viewModel.getOrganizationNameState() : null;
            updateLiveDataRegistration(0, nameState);
            if (nameState != null) {
                organizationName = nameState.getValue();
            }
            this.titleText.setText(organizationName);
        }
        // Only the full rebind sets the listener; a new view model needs none, since the click
        // reads mViewModel.
        if ((dirtyFlags & 4) != 0) {
            this.deepLinkButton.setOnClickListener(this.mCallback1);
        }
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
            // Assigning 4 instead of or-ing it drops any pending bits; bit 4 alone already makes
            // executeBindings redo everything.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
