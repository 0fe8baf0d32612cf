/*
 * Routes view clicks to one of five owner objects, with mode deciding how owner is cast and what
 * it does: toggle a question view, close the gallery, confirm and close a submit dialog, report
 * attachment option 4 to a sheet's listener, or pop the report screen off the navigation back
 * stack. The owner passed at construction must be of the type its mode expects, or the cast throws
 * ClassCastException.
 */
package app.ui;

import android.app.Activity;

import android.view.View;

import com.branelor.core_ui.HaveQuestionView;

import com.branelor.gallery.GalleryActivity;

import com.branelor.rooms.message_thread.ui.ReportMessageFragment;

import messagethread.ui.AttachmentOptionsSheet;

import app.assessments.submit.ConfirmFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.fragment.NavHostFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public FragmentClickListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HaveQuestionView haveQuestionView = (HaveQuestionView) this.owner;
                int placeholder = HaveQuestionView.placeholderValue;
                Intrinsics.checkNotNullParameter(haveQuestionView, "this$0");
                haveQuestionView.toggleExpanded();
                return;
            case 1:
                Activity galleryActivity = (GalleryActivity) this.owner;
                int startIndex = GalleryActivity.START_INDEX;
                Intrinsics.checkNotNullParameter(galleryActivity, "this$0");
                galleryActivity.finish();
                return;
            case 2:
                ConfirmFragment confirmFragment = (ConfirmFragment) this.owner;
                int confirmRequestCode = ConfirmFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(confirmFragment, "this$0");
                // The confirm callback runs before dismiss, so the callback runs while the dialog
                // is still shown, and an exception from it leaves the dialog open.
                confirmFragment.onConfirm.invoke();
                confirmFragment.dismiss();
                return;
            case 3:
                AttachmentOptionsSheet attachmentOptionsSheet = (AttachmentOptionsSheet) this.owner;
                int sheetRequestCode = AttachmentOptionsSheet.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(attachmentOptionsSheet, "this$0");
                Function1 oneArgFunction = attachmentOptionsSheet.getOnOptionSelected();
                // An unset option listener is not ignored: the next call always throws
                // UninitializedPropertyAccessException naming onAttachmentOptionSelected.
                if (oneArgFunction != null) {
                    oneArgFunction.invoke(4);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onAttachmentOptionSelected");
                // Not reached, because the call above always throws; it only ends the branch for
                // the compiler.
                throw null;
            // Covers mode 4 and any other value outside 0 to 3.
            default:
                ReportMessageFragment reportMessageFragment = (ReportMessageFragment) this.owner;
                int position = ReportMessageFragment.defaultPosition;
                Intrinsics.checkNotNullParameter(reportMessageFragment, "this$0");
                // Pops the top destination from the fragment's NavController; the boolean result
                // is not checked.
                NavHostFragment.findNavController(reportMessageFragment).popBackStack();
                return;
        }
    }
}
