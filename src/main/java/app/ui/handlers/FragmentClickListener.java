/*
 * A second click-listener class works like ActionClickListener but accepts only a Fragment as
 * target. Its id picks one of four actions: opening the settings graph from the ward screen,
 * opening the insert-link dialog, confirming a confirm dialog, or reporting attachment option 2.
 * Any id other than 0 to 2 reaches the default branch, so the id and the fragment's type must
 * match.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import attachments.AssignmentsScreen;
import attachments.InsertLinkDialog;
import assignments.InsertLinkListener;

import com.branelor.cleelumwa.R;

import dialogs.ConfirmActionDialog;

import kotlin.jvm.functions.Function1;

import messagethread.ui.AttachmentOptionsSheet;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    // Selects which screen's click action runs in onClick.
    public final int id;
    /**
     * Declared as Object although the constructor only accepts a Fragment; each case casts it to
     * the type its id expects.
     */
    public final Object target;

    public FragmentClickListener(Fragment fragment, int i2) {
        this.id = i2;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                WardFragment wardFragment = (WardFragment) this.target;
                int defaultIndex = WardFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(wardFragment, "this$0");
                // Case 0 navigates the ward screen's NavController to the settings graph with no
                // arguments, options or extras.
                NavHostFragment.findNavController(wardFragment).navigate(R.id.settings_nav_graph, null, null, null);
                return;
            }
            case 1: {
                AssignmentsScreen assignmentsScreen = (AssignmentsScreen) this.target;
                AssignmentsScreen.Companion companion = AssignmentsScreen.Companion;
                Intrinsics.checkNotNullParameter(assignmentsScreen, "this$0");
                FragmentManager fragmentManager = assignmentsScreen.getChildFragmentManager();
                // Case 1 shows the insert-link dialog on the screen's child fragment manager, and
                // the chosen link goes to an InsertLinkListener built around that screen.
                InsertLinkListener listener = new InsertLinkListener(assignmentsScreen);
                InsertLinkDialog dialog = new InsertLinkDialog();
                dialog.setOnLinkChosen(listener);
                dialog.show(fragmentManager, "javaClass");
                return;
            }
            case 2: {
                ConfirmActionDialog dialog = (ConfirmActionDialog) this.target;
                int defaultIndex = ConfirmActionDialog.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Case 2 runs the confirm callback before dismissing, so if the callback throws,
                // the dialog stays open; confirmListener must be set before the click.
                dialog.confirmListener.onConfirmed();
                dialog.dismiss();
                return;
            }
            default: {
                AttachmentOptionsSheet sheet = (AttachmentOptionsSheet) this.target;
                int requestCode = AttachmentOptionsSheet.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Function1 onAttachmentOptionSelected = sheet.getOnOptionSelected();
                if (onAttachmentOptionSelected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onAttachmentOptionSelected");
                    throw null;
                }
                // Option 2 is sent to the sheet's callback; ActionClickListener's case 3 sends 3
                // through the same callback, and an unset callback throws here as well.
                onAttachmentOptionSelected.invoke(2);
                return;
            }
        }
    }
}
