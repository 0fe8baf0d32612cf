/*
 * Derives the progress, the empty text and the refresh spinner from the view model's refreshState
 * and pagedList LiveData, observed as local fields 0 and 1. A change to either reaches
 * onFieldChange, which sets its bit, so the next executeBindings recomputes all three views from
 * both current values. Setting the view model also re-registers both LiveData and replaces the
 * pull-to-refresh listener, which calls the paged state's refresh.
 */
package app.ui.bindings;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.classwork.model.ClassworkItem;
import app.classwork.ui.ClassworkListViewModel;
import app.proto.BindingAdapters;

import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import common.Resource;

/**
 * The classwork list screen (classwork_list_fragment): pull to refresh reloads the list; the
 * progress shows until the first page's result, the empty text when it brought nothing.
 */
public class AssessmentListBindingImpl extends AssessmentListBindingBase {
    /**
     * Slot 0 is the content layout root and the ids fill slots 1 to 8; base-class views with no
     * entry here are passed as null.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.filterChip, 1);
        sViewsWithIds.put(R.id.emptyText, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.tvCount, 7);
        sViewsWithIds.put(R.id.waitListProgress, 8);
    }

    public AssessmentListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private AssessmentListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        // The 2 is the count of local fields, matching the range onFieldChange accepts.
        super(bindingComponent, view, 2, (Chip) boundViews[1], null, (MaterialTextView) boundViews[2], (ConstraintLayout) boundViews[0], (RecyclerView) boundViews[3], (SwipeRefreshLayout) boundViews[4], (TabLayout) boundViews[5], (AppBarLayout) boundViews[6], null, null, (MaterialTextView) boundViews[7], null, null, null, (WaitListProgress) boundViews[8]);
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(ClassworkListViewModel classworkListViewModel) {
        this.viewModel = classworkListViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ClassworkListViewModel viewModel = this.viewModel;
        // Bits 1 and 2 are viewModel.refreshState and viewModel.pagedList, 4 the view model, 8 a full rebind.
        if ((dirtyFlags & 15) != 0) {
            LiveData<Resource<Object>> refreshState = viewModel != null ? viewModel.getRefreshState() : null;
            updateLiveDataRegistration(0, refreshState);
            LiveData<PagedList<ClassworkItem>> pagedList = viewModel != null ? viewModel.getPagedList() : null;
            updateLiveDataRegistration(1, pagedList);
            Resource<Object> state = refreshState != null ? refreshState.getValue() : null;
            PagedList<ClassworkItem> list = pagedList != null ? pagedList.getValue() : null;
            // loaded is true for any state other than null, Loading or Initial, so a failed load
            // also ends the progress and the refresh spinner.
            boolean loaded = state != null && !(state instanceof Resource.Loading) && !(state instanceof Resource.Initial);
            // A null view model hides the progress, since there is nothing to wait for.
            BindingAdapters.setVisible(this.waitListProgress, viewModel != null && !loaded);
            // Example: the state is a Success and the list is an empty PagedList, so loaded is
            // true. The progress is gone, the empty text is visible and the spinner stops. With a
            // Loading state, the progress shows, the empty text is gone and the spinner is left as
            // it is.
            BindingAdapters.setVisible(this.emptyText, state instanceof Resource.Success && (list == null || list.isEmpty()));
            if (loaded) {
                this.refreshLayout.setRefreshing(false);
            }
        }
        if ((dirtyFlags & 12) != 0) {
            // Bit 4 or 8 resets the listener. The lambda captures this pass's view model, and a
            // null view model removes the listener.
            this.refreshLayout.setOnRefreshListener(viewModel == null ? null : () -> viewModel.getPagedState().refresh.invoke());
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // Example: a pagedList change arrives as local field 1 and sets bit 2; refreshState,
            // field 0, sets bit 1.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
