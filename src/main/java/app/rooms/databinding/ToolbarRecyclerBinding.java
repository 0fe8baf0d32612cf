/*
 * Base for bindings of a layout with an app bar, toolbar and recycler view. Subclasses pass their
 * mapped views up, and this class exposes the list and toolbar as public final fields.
 */
package app.rooms.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    public final RecyclerView attachmentsList;

    public final MaterialToolbar toolbar;

    /**
     * The local field count is forwarded unchanged; AttachmentsBinding passes 0.
     */
    public ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, RecyclerView attachmentsList, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentsList = attachmentsList;
        this.toolbar = toolbar;
    }
}
