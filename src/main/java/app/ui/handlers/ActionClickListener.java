/*
 * One click-listener class carries the click actions of five different screens. The constructor
 * stores a target object and an int id, and onClick switches on that id, casts target to the type
 * the chosen branch expects, and runs that screen's action. Ids 0 to 3 have their own cases, and
 * any other id falls to the default branch, which treats target as a MessagesThreadFragment. The
 * id and target must be paired correctly when the listener is built, because a mismatch only shows
 * up as a ClassCastException at click time.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.branelor.image_editor.ImageEditorActivity;
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;

import common.Event;
import common.ListUtils;

import app.ui.BaseViewModel;
import app.ui.NavEvent;

import app.assessments.submit.ConfirmFragment;

import kotlin.jvm.functions.Function1;

import java.util.List;

import messagethread.ui.ActionMessageThreadToMembersDirections;
import messagethread.ui.AttachmentOptionsSheet;

import kotlin.jvm.internal.Intrinsics;

import models.WardUi;

import wardpicker.WardPickerDialog;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object the action works on; its runtime type must match the cast in the case chosen by
     * id.
     */
    public final Object target;
    // Selects which screen's click action runs in onClick.
    public final int id;

    /**
     * Nothing checks here that obj fits i2, so a wrong pairing fails only when the view is
     * clicked.
     */
    public ActionClickListener(Object obj, int i2) {
        this.id = i2;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends in return, so exactly one action runs per click.
        switch (this.id) {
            case 0: {
                WardFragment wardFragment = (WardFragment) this.target;
                int defaultIndex = WardFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(wardFragment, "this$0");
                // Case 0 opens the ward picker only when a ward is selected and that ward has a
                // non-null id; otherwise the click does nothing.
                WardUi ward = wardFragment.getViewModel().selectedWard.getValue();
                if (ward != null) {
                    String wardId = ward.getId();
                    if (wardId != null) {
                        FragmentManager fragmentManager = wardFragment.getChildFragmentManager();
                        List<WardUi> wards = wardFragment.getViewModel().wards.getValue();
                        WardSelectedListener listener = new WardSelectedListener(wardFragment);
                        // The ward list comes straight from LiveData and may be null, in which
                        // case this check throws instead of opening an empty picker.
                        Intrinsics.checkNotNullParameter(wards, "wards");
                        WardPickerDialog dialog = new WardPickerDialog();
                        // The dialog's fields are assigned before show, so it opens with the
                        // current list, the current ward id and a WardSelectedListener that
                        // receives the pick.
                        dialog.wards = wards;
                        dialog.selectedWardId = wardId;
                        dialog.listener = listener;
                        // Showing through the child fragment manager ties the dialog to
                        // WardFragment rather than to its activity.
                        dialog.show(fragmentManager, "javaClass");
                    }
                }
                return;
            }
            // Returns the edited images to the caller with RESULT_OK, then closes the editor.
            case 1: {
                ImageEditorActivity activity = (ImageEditorActivity) this.target;
                int defaultIndex = ImageEditorActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent();
                intent.putExtra("images", activity.getViewModel().images.getValue());
                // The result has to be set before finish so the calling screen receives the
                // images.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            case 2: {
                DialogFragment dialog = (ConfirmFragment) this.target;
                int defaultValue = ConfirmFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Case 2 only closes the ConfirmFragment; nothing is reported back.
                dialog.dismiss();
                return;
            }
            case 3: {
                AttachmentOptionsSheet sheet = (AttachmentOptionsSheet) this.target;
                int requestCode = AttachmentOptionsSheet.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                Function1 onAttachmentOptionSelected = sheet.getOnOptionSelected();
                // Case 3 passes option 3 to the sheet's callback, and an unset callback throws
                // rather than ignoring the click.
                if (onAttachmentOptionSelected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onAttachmentOptionSelected");
                    throw null;
                }
                onAttachmentOptionSelected.invoke(3);
                return;
            }
            default: {
                MessagesThreadFragment fragment = (MessagesThreadFragment) this.target;
                int defaultIndex = MessagesThreadFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The default branch opens the thread's member list only when the recipient list
                // is non-null and has at least one entry.
                if (!ListUtils.isNullOrEmpty(fragment.getMessagesViewModel().getRecipients().getValue())) {
                    BaseViewModel viewModel = fragment.getMessagesViewModel();
                    String threadId = fragment.getMessagesViewModel().threadId.getValue();
                    // A missing thread id is replaced so the directions object is never built with
                    // null.
                    String safeThreadId = threadId == null ? "" : threadId;
                    ActionMessageThreadToMembersDirections direction = new ActionMessageThreadToMembersDirections(safeThreadId);
                    // Navigation goes through the view model's navigate call instead of a
                    // NavController.
                    viewModel.navigate(direction);
                }
                return;
            }
        }
    }
}
