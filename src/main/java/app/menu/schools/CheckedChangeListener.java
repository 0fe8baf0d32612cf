/*
 * Reacts to a checkbox toggle in one of two ways, chosen by the kind code given at construction,
 * and casts first and second to the objects that branch needs. Kind 0 keeps a school selection row
 * from unchecking the last selected school. Any other kind forwards the item's id and new checked
 * state to a selection listener. Objects of the wrong type for the kind fail with
 * ClassCastException on the first toggle.
 */
package app.menu.schools;

import android.widget.CompoundButton;

import androidx.lifecycle.LiveData;

import common.ListUtils;
import organizationdata.OrganizationInfo;
import selection.SelectableItem;
import selectionlist.SelectableItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object first;
    public final Object second;

    public CheckedChangeListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    public final int kind;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
        case 0:
            SchoolViewHolder schoolViewHolder = (SchoolViewHolder) first;
            OrganizationInfo organizationInfo = (OrganizationInfo) second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schoolViewHolder, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(organizationInfo, "$school");
            // Only an uncheck is inspected; checking a box passes through with no action.
            if (!z) {
                SchoolsMenuViewModel schoolsMenuViewModel = schoolViewHolder.getBinding().viewModel;
                List list = null;
                if (schoolsMenuViewModel != null) {
                    LiveData<List<OrganizationInfo>> liveData = schoolsMenuViewModel.getSchools();
                    if (liveData != null) {
                        // Collects the other schools currently marked selected. The list stays null if
                        // the view model, the LiveData or its value is missing.
                        Iterable values = liveData.getValue();
                        if (values != null) {
                            ArrayList arrayList = new ArrayList();
                            for (Object obj : values) {
                                // A school counts as another selection only if it is active and
                                // its id differs from the id of this row's school.
                                if (((OrganizationInfo)obj).isActive && ((OrganizationInfo)obj).id != organizationInfo.id) {
                                    arrayList.add(obj);
                                }
                            }
                            list = arrayList;
                        }
                    }
                }
                // If no other school is selected, the toggle is reset to the school's stored state,
                // so the user cannot end up with zero selections.
                if (ListUtils.isNullOrEmpty(list)) {
                    // For example, with school A active and school B inactive, unchecking A leaves
                    // no other active school, so the box is set back to A's isActive, which is
                    // true. If B were also active, the uncheck would stand.
                    schoolViewHolder.getBinding().selectCheckBox.setChecked(organizationInfo.isActive);
                    return;
                }
                return;
            }
            return;
        default:
            SelectableItemAdapter.ItemSelectionListener listener = (SelectableItemAdapter.ItemSelectionListener)first;
            SelectableItem selectableItem = (SelectableItem)second;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectableItem, "$item");
            // Passes the item's id together with the box's new state, true for checked, with no
            // filtering.
            listener.onItemChecked(selectableItem.id, z);
            return;
        }
    }
}
