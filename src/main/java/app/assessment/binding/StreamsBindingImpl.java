/*
 * Binds the streams layout, whose only computed value is the empty text's visibility: it shows
 * once the view model's refresh state is a success while its paged list of posts is null or empty.
 * The view model's pagedList and its paging helper's refreshState are observed as local fields 0
 * and 1. A change to either reaches onFieldChange, which sets that field's dirty bit, and
 * executeBindings then recomputes the visibility from both current values. The other views are
 * only mapped by id for the base class.
 */
package app.assessment.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.proto.BindingAdapters;
import common.Resource;
import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;

public class StreamsBindingImpl extends StreamsBinding {

    /**
     * Maps each id to its slot in the array mapBindings fills. Slot 0 is the root and slot 1, the
     * empty text, is found through its binding tag, so neither needs an entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 pagedList, 2 refreshState, 4 viewModel, 8 a full rebind. executeBindings takes them
     * and clears them under the lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.tab_layout, 2);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.post_count_text, 3);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.loading_view, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.streams_list, 5);
    }

    public StreamsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private StreamsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 2 is the count of local fields, the two LiveData values that executeBindings
        // observes.
        super(dataBindingComponent, view, 2, (TabLayout) bindings[2], (TextView) bindings[3], (ProgressBar) bindings[4], (TextView) bindings[1], (RecyclerView) bindings[5]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.emptyText.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(StreamsViewModel viewModel) {
        this.mViewModel = viewModel;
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
        StreamsViewModel viewModel = this.mViewModel;
        // The empty text shows once the first page arrived with no posts:
        // viewModel.streamsPagingHelper.refreshState is Success and viewModel.pagedList is empty.
        if ((dirtyFlags & 15) != 0) {
            // Registration runs again on every pass, so a new view model's LiveData replaces the
            // old ones and a null view model unregisters both slots.
            LiveData<PagedList<PostUI>> pagedList = viewModel != null ? viewModel.getPagedList() : null;
            updateLiveDataRegistration(0, pagedList);
            LiveData<Resource<Object>> refreshState = viewModel != null ? viewModel.getStreamsPagingHelper().refreshState : null;
            updateLiveDataRegistration(1, refreshState);
            PagedList<PostUI> list = pagedList != null ? pagedList.getValue() : null;
            // Example: refreshState holds a Success and pagedList's value is null, so loaded is
            // true and the empty text shows. While the state is any other type, the text stays
            // gone whatever the list holds.
            boolean loaded = refreshState != null && refreshState.getValue() instanceof Resource.Success;
            BindingAdapters.setVisible(this.emptyText, loaded && (list == null || list.isEmpty()));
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
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
