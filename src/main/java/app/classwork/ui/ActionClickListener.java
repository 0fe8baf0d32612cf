/*
 * Routes a click to one of several screens by an integer type fixed at construction, casting the
 * stored target to the class that type expects. Types 0 to 5 each handle one target class; any
 * other value treats the target as a filter dialog. A target of the wrong class throws
 * ClassCastException on click. A required field that is still null makes the Kotlin intrinsics
 * throw UninitializedPropertyAccessException.
 */
package app.classwork.ui;

import android.view.View;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;

import app.imageedit.PhotoSourceDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import forms.OptionsAdapter;

import messagethread.ui.MessagesThreadViewModel;
import messagethread.ui.RemoveMessageFlagDialogFragment;

import common.ListUtils;

import filter.FilterDialogFragment;

import filterbinding.FilterDialogBinding;


public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    /**
     * The constructor takes the target first and the type second.
     */
    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ClassworkListAdapter.AssignmentViewHolder viewHolder = (ClassworkListAdapter.AssignmentViewHolder) target;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                viewHolder.updateCollapseState();
                break;
            // Type 1 only forwards the click, with the same view, to another listener.
            case 1:
                ((View.OnClickListener) this.target).onClick(view);
                break;
            case 2:
                PhotoSourceDialog photoSourceDialog = (PhotoSourceDialog) this.target;
                Intrinsics.checkNotNullParameter(photoSourceDialog, "this$0");
                Function1 onSelectedOption = photoSourceDialog.onSelectedOption;
                // The callback must be set before the dialog is clicked; it receives CAMERA, and
                // only then does the dialog dismiss itself.
                if (onSelectedOption == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onSelectedOption");
                    throw null;
                }
                onSelectedOption.invoke(PhotoSourceDialog.PhotoSource.CAMERA);
                photoSourceDialog.dismiss();
                break;
            case 3:
                FormV2DetailsFragment formFragment = (FormV2DetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(formFragment, "this$0");
                formFragment.onButtonClick();
                break;
            case 4:
                OptionsAdapter.OptionViewHolder optionViewHolder = (OptionsAdapter.OptionViewHolder) this.target;
                Intrinsics.checkNotNullParameter(optionViewHolder, "this$0");
                // Both locals read the same binding field, so the test and the update act on one
                // view: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
                View optionsView = optionViewHolder.binding.options;
                Intrinsics.checkNotNullExpressionValue(optionsView, "binding.options");
                View currentOptionsView = optionViewHolder.binding.options;
                Intrinsics.checkNotNullExpressionValue(currentOptionsView, "binding.options");
                // Toggles the options between visible and gone
                optionsView.setVisibility(currentOptionsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 5:
                RemoveMessageFlagDialogFragment removeFlagDialog = (RemoveMessageFlagDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(removeFlagDialog, "this$0");
                MessagesThreadViewModel viewModel = removeFlagDialog.viewModel;
                // Both viewModel and messageId must be set before the click. The flag is removed
                // only when the flagged-only view is not already on, and isFlaggedOnly is switched
                // on before the delete call is made. When the view is already on, the click
                // changes nothing.
                if (viewModel != null) {
                    String messageId = removeFlagDialog.messageId;
                    if (messageId != null) {
                        if (!ListUtils.isTrue(viewModel.isFlaggedOnlyView().getValue())) {
                            viewModel.isFlaggedOnly().setValue(true);
                            // The request runs in the view model's scope, so it stops when the
                            // view model is cleared.
                            viewModel.deleteMessageFlag(messageId);
                        }
                        // This break is the only normal exit for type 5; without it control would
                        // reach the throws below.
                        break;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("messageId");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            // Every type value other than 0 to 5 lands here, so such a value paired with a target
            // that is not a FilterDialogFragment throws ClassCastException.
            default:
                FilterDialogFragment filterDialog = (FilterDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(filterDialog, "this$0");
                FilterDialogBinding binding = filterDialog.binding;
                if (binding != null) {
                    // Setting the search view iconified collapses it back to its icon.
                    binding.searchView.setIconified(true);
                    break;
                }

                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }

    }
}
