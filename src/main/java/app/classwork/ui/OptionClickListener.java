/*
 * Dispatches a click by an integer type set at construction, casting the stored target to the
 * class that type expects. The actions are: collapsing an assignment row, toggling an option list,
 * opening a single-choice organization picker from settings, answering a message options sheet,
 * or, for any other type, sending the text typed into a message input. A target of the wrong class
 * throws ClassCastException. An unset callback the action needs makes the Kotlin intrinsics throw
 * UninitializedPropertyAccessException.
 */
package app.classwork.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.branelor.cleelumwa.R;
import com.branelor.media.settings.ui.SettingsFragment;

import forms.OptionsAdapter;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import filter.FilterDialogFragment;
import filter.ItemIdProvider;
import filter.ItemNameProvider;

import messagethread.ui.MessageOptionsSheet;
import messagethread.ui.SheetAction;

import messaging.MessageInputController;

import model.IdName;

import settings.OrganizationSelectedCallback;

import common.ListUtils;

public final class OptionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public OptionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ClassworkListAdapter.AssignmentViewHolder viewHolder = (ClassworkListAdapter.AssignmentViewHolder) this.target;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                viewHolder.updateCollapseState();
                break;
            case 1:
                OptionsAdapter.OptionViewHolder optionViewHolder = (OptionsAdapter.OptionViewHolder) this.target;
                Intrinsics.checkNotNullParameter(optionViewHolder, "this$0");
                // The input layout's error is cleared before the toggle, so any error message
                // disappears whenever the user opens or closes the options.
                optionViewHolder.binding.inputLayout.setError(null);
                View optionsView = optionViewHolder.binding.options;
                Intrinsics.checkNotNullExpressionValue(optionsView, "binding.options");
                View currentOptionsView = optionViewHolder.binding.options;
                Intrinsics.checkNotNullExpressionValue(currentOptionsView, "binding.options");
                // Toggles the options between visible and gone
                optionsView.setVisibility(currentOptionsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case 2:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FragmentManager fragmentManager = settingsFragment.getParentFragmentManager();
                String title = settingsFragment.getResources().getString(R.string.settings_default_organization);
                Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st…ngs_default_organization)");
                // Converting the organizations to an array lets them go into the dialog's Bundle
                // as a Serializable.
                IdName[] orgs = settingsFragment.getViewModel().toArray(settingsFragment.getViewModel().organizations);

                // If nothing is selected yet, a placeholder IdName with id 0 becomes the
                // selection. The single-choice dialog, which requires at least one item, therefore
                // starts with one item chosen.
                Object orgId = settingsFragment.getViewModel().selectedOrganization.getValue();

                IdName defaultOrg = new IdName(0L, "");

                if (orgId == null) {
                    orgId = defaultOrg;
                }

                // The callback is built around this settings fragment, so it is what receives the
                // chosen organization from the dialog.
                OrganizationSelectedCallback onSelected = new OrganizationSelectedCallback(settingsFragment);
                IdName[] selectedOrgs = new IdName[]{(IdName) orgId};
                ItemNameProvider provideName = ItemNameProvider.INSTANCE;
                ItemIdProvider provideId = ItemIdProvider.INSTANCE;
                // The callback and the two providers are set directly as fields before show. The
                // items, the current selection and the mode flags travel in the arguments Bundle
                // instead.
                FilterDialogFragment filterDialog = new FilterDialogFragment<>();
                filterDialog.onSingleSelection = onSelected;
                filterDialog.nameProvider = provideName;
                filterDialog.idProvider = provideId;

                // The flags request single selection with at least one item required, no list
                // headers, and the search closed at start.
                Bundle arguments = new Bundle();
                arguments.putString("title", title);
                arguments.putSerializable("items", (Serializable) orgs);
                arguments.putSerializable("selected_items", (Serializable) selectedOrgs);
                arguments.putBoolean("single_selection", true);
                arguments.putBoolean("min_one_selected", true);
                arguments.putBoolean("list_headers", false);
                arguments.putBoolean("is_search_active", false);
                filterDialog.setArguments(arguments);
                // The tag is the literal string "javaClass", so every dialog opened here carries
                // the same tag.
                filterDialog.show(fragmentManager, "javaClass");
                break;
            case 3:
                MessageOptionsSheet optionsSheet = (MessageOptionsSheet) this.target;
                Intrinsics.checkNotNullParameter(optionsSheet, "this$0");
                // The sheet's callback must be set before the click, or the throw below fires.
                Function1 onOptionSelected = optionsSheet.getOnOptionSelected();
                if (onOptionSelected == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onOptionSelected");
                    throw null;
                }
                // A translated message's option gets Cancel (back to the original), any other
                // Confirm; the sheet is dismissed afterwards either way.
                onOptionSelected.invoke(optionsSheet.isTranslated ? SheetAction.Cancel.INSTANCE : SheetAction.Confirm.INSTANCE);
                optionsSheet.dismiss();
                break;
            default:
                MessageInputController inputController = (MessageInputController) this.target;
                Intrinsics.checkNotNullParameter(inputController, "this$0");
                // getEditText can return null; in that case text stays null, and the non-blank
                // flag handed to ListUtils.isTrue below is null as well.
                EditText editText = inputController.inputLayout.getEditText();
                Editable text;

                if (editText == null) {
                    text = null;
                } else {
                    text = editText.getText();
                }
                Function1<String, Unit> onTextChanged = inputController.onTextChanged;
                boolean previewVisible = false;

                // A value of 0 is View.VISIBLE.
                if (inputController.previewView.getVisibility() == 0) {
                    previewVisible = true;
                }

                // Sending is cancelled only when the preview and the panel are both not VISIBLE
                // and ListUtils.isTrue rejects the text's non-blank flag. A visible preview or
                // panel therefore lets the send through whatever the text holds.
                if (!previewVisible && inputController.panelView.getVisibility() != 0 && !ListUtils.isTrue(text == null ? null : StringsKt.isBlank(text) ^ true)) {
                    onTextChanged = null;
                }

                // Clearing the field and refreshing the end icon happen only after the callback
                // has received the text, so nothing is cleared when the send was cancelled.
                if (onTextChanged != null) {
                    onTextChanged.invoke(String.valueOf(text));
                    if (text != null) {
                        text.clear();
                    }

                    inputController.updateEndIconVisibility();
                }
        }
    }
}
