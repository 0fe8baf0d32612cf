/*
 * Runs one-time setup when a bottom sheet dialog is shown, and the kind given at construction
 * picks the setup. Kind 0 inflates a done-button layout through data binding, binds it to the
 * owning sheet's view model, adds it to the dialog's coordinator view and posts a
 * BottomMarginUpdater on it. Any other kind finds the Material bottom sheet container, turns off
 * fit-to-contents on its behavior and asks the owning fragment's view to lay out again. The dialog
 * and owner are stored untyped and cast inside each branch, so they must match the kind.
 */
package app.filters;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.cleelumwa.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import filtersbinding.FiltersDialogDoneButtonBinding;

import messagethread.ui.RemoveMessageFlagDialogFragment;

// Show listener shared by two sheets; kind 0 sets up the filters sheet, any other kind the bottom sheet dialog.
public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Branch selector: 0 means the dialog is a Dialog owned by a FiltersBottomSheet, and any other
     * value means a BottomSheetDialog owned by a RemoveMessageFlagDialogFragment.
     */
    public final int kind;
    public final Object dialog;
    public final Object owner;

    /**
     * Accepts any BottomSheetDialogFragment, but onShow casts the owner to the concrete class for
     * the kind, so a mismatched pair fails with ClassCastException only when the dialog is shown.
     */
    public DialogShowListener(Dialog dialog, BottomSheetDialogFragment owner, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface it) {
        switch (kind) {
            case 0:
                {
                    Dialog dialog = (Dialog) this.dialog;
                    FiltersBottomSheet sheet = (FiltersBottomSheet) this.owner;
                    long sheetInit = FiltersBottomSheet.NO_SELECTION;
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    Intrinsics.checkNotNullParameter(sheet, "this$0");
                    // The dialog must contain a view with this id, because the button is added to
                    // it below.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) dialog.findViewById(R.id.coordinator);
                    LayoutInflater inflater = LayoutInflater.from(sheet.requireContext());
                    DataBindingComponent defaultComponent = DataBindingUtil.sDefaultComponent;
                    // Inflates with the coordinator as the parent so layout params are created,
                    // but without attaching, because the view is added explicitly after its view
                    // model is set.
                    FiltersDialogDoneButtonBinding filters_dialog_done_button = (FiltersDialogDoneButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.filters_dialog_done_button, coordinatorLayout, false, null);
                    filters_dialog_done_button.setViewModel(sheet.getViewModel());
                    coordinatorLayout.addView(filters_dialog_done_button.mRoot);
                    // Posting queues the updater on the view's message queue, so it runs after the
                    // view has been added to the coordinator.
                    filters_dialog_done_button.mRoot.post(new BottomMarginUpdater(sheet, filters_dialog_done_button));
                    return;
                }
            default:
                {
                    AppCompatDialog bottomSheetDialog = (BottomSheetDialog) this.dialog;
                    RemoveMessageFlagDialogFragment fragment = (RemoveMessageFlagDialogFragment) this.owner;
                    int fragmentInit = RemoveMessageFlagDialogFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The container id is the one Material's bottom sheet dialog uses; if it is
                    // absent, nothing is changed.
                    View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                        Intrinsics.checkNotNullExpressionValue(behavior, "from(bottomSheet)");
                        // With fit-to-contents off, the behavior sizes the sheet against its
                        // parent instead of the content's height and allows the half-expanded
                        // state.
                        behavior.setFitToContents(false);
                        View fragmentView = fragment.getView();
                        if (fragmentView != null) {
                            // Re-measures the fragment's content so it picks up the sheet's new
                            // sizing; if the fragment has no view yet, this step is skipped.
                            fragmentView.requestLayout();
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
