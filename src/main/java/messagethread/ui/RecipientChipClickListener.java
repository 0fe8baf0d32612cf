/*
 * Handles a tap on a recipient chip by deselecting that recipient, writing the reduced selection
 * back to the view model and removing the chip from the group. If recipients are still selected,
 * it looks up a thread for their user ids and restarts thread creation. If none are left, the
 * thread state returns to NewThread.
 */
package messagethread.ui;

import android.view.View;

import com.branelor.rooms.message_thread.ui.MessagesThreadFragment;
import com.branelor.rooms.message_thread.ui.models.RecipientUI;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collection;

import app.rooms.databinding.MessagesThreadBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RecipientChipClickListener implements View.OnClickListener {
    public final MessagesThreadFragment fragment;
    public final RecipientUI recipient;
    public final Chip chip;

    public RecipientChipClickListener(MessagesThreadFragment fragment, RecipientUI recipient, Chip chip) {
        this.fragment = fragment;
        this.recipient = recipient;
        this.chip = chip;
    }

    @Override
    public final void onClick(View it) {
        MessagesThreadFragment this$0 = fragment;
        RecipientUI recipient = this.recipient;
        Chip chip = this.chip;
        int defaultPosition = MessagesThreadFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(recipient, "$recipient");
        Intrinsics.checkNotNullParameter(chip, "$chip");
        MessagesThreadViewModel viewModel = this$0.getViewModel();
        RecipientUI recipientUI = recipient;
        kotlinx.coroutines.flow.MutableStateFlow currentList = viewModel.getSelectedRecipients();
        // Copies the current selection into a new list, so the state flow receives a new value
        // instead of a mutated one.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) viewModel.getSelectedRecipients().getValue());
        // A recipient that is not in the selection is left alone, but its chip is still removed at
        // the end.
        if (arrayList.contains(recipientUI)) {
            recipientUI.isSelected().set(false);
            arrayList.remove(recipientUI);
        }
        currentList.setValue(arrayList);
        // Reads the value just set. For example, selection [A, B] with A tapped leaves [B], so
        // findThread gets B's user id. Selection [A] leaves [], and the state becomes NewThread.
        if (!((Collection<RecipientUI>) viewModel.getSelectedRecipients().getValue()).isEmpty()) {
            Iterable recipients = viewModel.getSelectedRecipients().getValue();
            // collectionSizeOrDefault presizes the list to the selection's size, or to 10 if the
            // value is not a Collection.
            ArrayList<String> userIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recipients, 10));
            for (RecipientUI selected : (Iterable<RecipientUI>) recipients) {
                userIds.add(selected.getUserId());
            }
            viewModel.findThread(userIds);
            viewModel.startCreatingThread();
        } else {
            viewModel.getThreadState().setValue(MessagesThreadViewModel.ThreadState.NewThread);
        }
        ((MessagesThreadBinding) this$0.getBinding()).chipGroup.removeView(chip);
    }
}
