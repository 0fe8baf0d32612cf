/*
 * Base for the data binding of the classwork list screen. It holds the screen's views and the
 * viewModel variable, which a subclass fills through setViewModel. The constructor receives
 * fifteen views but keeps only eight as fields. The five placeholders, the app bar and extraText
 * are passed in and not stored. inflate builds the screen from the classwork_list_fragment layout
 * through DataBindingUtil, which returns the subclass registered for that layout.
 */
package app.ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.classwork.ui.ClassworkListViewModel;

import com.branelor.core_ui.customviews.PlaceHolderView;
import com.branelor.core_ui.customviews.WaitListProgress;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class AssessmentListBindingBase extends ViewDataBinding {
    /**
     * Null until setViewModel runs.
     */
    public ClassworkListViewModel viewModel;
    public final Chip filterChip;
    public final MaterialTextView emptyText;
    public final ConstraintLayout contentLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TabLayout tabLayout;
    public final MaterialTextView tvCount;
    public final WaitListProgress waitListProgress;

    /**
     * localFieldCount is passed on to ViewDataBinding and sets how many observable fields the
     * binding tracks.
     */
    public AssessmentListBindingBase(Object bindingComponent, View root, int localFieldCount, Chip filterChip, PlaceHolderView firstPlaceHolder, MaterialTextView emptyText, ConstraintLayout contentLayout, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TabLayout tabLayout, AppBarLayout appBarLayout, PlaceHolderView secondPlaceHolder, PlaceHolderView thirdPlaceHolder, MaterialTextView countText, PlaceHolderView fourthPlaceHolder, MaterialTextView extraText, PlaceHolderView fifthPlaceHolder, WaitListProgress waitListProgress) {
        super(bindingComponent, root, localFieldCount);
        this.filterChip = filterChip;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        // The countText argument is stored under the name tvCount.
        this.tvCount = countText;
        this.waitListProgress = waitListProgress;
    }

    public abstract void setViewModel(ClassworkListViewModel classworkListViewModel);

    /**
     * Pass attachToRoot as false when a fragment returns the inflated root itself.
     */
    public static AssessmentListBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.cleelumwa.R.layout.classwork_list_fragment, root, attachToRoot);
    }
}
