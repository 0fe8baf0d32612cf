/*
 * Binds the views of a merge layout, which has no root view of its own. inflate adds the layout's
 * views straight into the given parent, then bind looks up the organization alias text view under
 * that parent, so the parent becomes the binding's root.
 */
package coreuibinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.branelor.cleelumwa.R;

/**
 * View binding of branelor_switch (a merge layout: its views are added to the parent).
 */
public final class BranelorSwitchBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvOrganizationAlias;

    private BranelorSwitchBinding(View rootView, TextView tvOrganizationAlias) {
        this.rootView = rootView;
        this.tvOrganizationAlias = tvOrganizationAlias;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static BranelorSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A merge layout's views can only be added into a parent, which is why a null parent is
        // rejected above.
        inflater.inflate(R.layout.branelor_switch, parent);
        return bind(parent);
    }

    public static BranelorSwitchBinding bind(View rootView) {
        TextView tvOrganizationAlias = rootView.findViewById(R.id.tv_organization_alias);
        if (tvOrganizationAlias == null) {
            // A layout without the alias view fails here, naming the missing resource, rather than
            // later with a bare null.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_organization_alias));
        }
        return new BranelorSwitchBinding(rootView, tvOrganizationAlias);
    }
}
