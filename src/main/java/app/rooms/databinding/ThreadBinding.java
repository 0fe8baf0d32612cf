/*
 * Keeps a message-thread screen in sync with MessagesThreadViewModel and two text appearance ids.
 * Setters and LiveData change callbacks only set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the instance lock, re-reads only the
 * affected LiveData values and re-registers them for observation. It then updates the visibility,
 * header thread and appearance of just the views whose inputs changed. Edits to the recipient
 * field flow back through textCallback, and toolbar navigation clicks post an event on the view
 * model. Bits 0x1 to 0x8 mark the four LiveData slots, 0x10 to 0x40 the setters and 0x80 a full
 * invalidate.
 */
package app.rooms.databinding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.models.ThreadUI;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import app.proto.BindingAdapters;
import callback.OnClickListener;
import messagethread.ui.MessagesThreadViewModel;
import kotlin.jvm.internal.Intrinsics;
import ui.textbinding.TextViewBindings;

public class ThreadBinding extends MessagesThreadBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids 9 to 13 map views with no bound expressions; slots 0 to 8 are the root and the views
        // whose tags the constructor clears.
        sparseIntArray.put(com.branelor.cleelumwa.R.id.appBarLayout, 9);
        sparseIntArray.put(com.branelor.cleelumwa.R.id.toLabel, 10);
        sparseIntArray.put(com.branelor.cleelumwa.R.id.chipGroup, 11);
        sparseIntArray.put(com.branelor.cleelumwa.R.id.topBarrier, 12);
        sparseIntArray.put(com.branelor.cleelumwa.R.id.bottomBarrier, 13);
    }

    // Two-way binding: writes the edited recipient query back to the view model.
    public InverseBindingListener textCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg = TextViewBindings.getTextString(ThreadBinding.this.recipientQueryEdit);
            MessagesThreadViewModel ViewModel = ThreadBinding.this.viewModel;
            // With no view model or no recipient LiveData, the edited text is dropped.
            if (ViewModel != null) {
                MutableLiveData<String> ViewModelRecipientQuery = ViewModel.getRecipientQuery();
                if (ViewModelRecipientQuery != null) {
                    ViewModelRecipientQuery.setValue(callbackArg);
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x80.
     */
    public long dirtyFlags = -1L;

    public ThreadBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, sViewsWithIds));
    }

    private ThreadBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 4 reserves the LiveData slots 0 to 3 used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, view, 4, (AppBarLayout) bindings[9], (Barrier) bindings[13], (ChipGroup) bindings[11], (SenderCenterBox) bindings[8], (TextView) bindings[3], (ChatHeaderTextView) bindings[2], (ConstraintLayout) bindings[4], (AppCompatEditText) bindings[5], (RecyclerView) bindings[7], (RecyclerView) bindings[6], (AppCompatTextView) bindings[10], (Toolbar) bindings[1], (Barrier) bindings[12]);
        // Tags are cleared once the views are mapped; the root instead stores this binding under
        // the dataBinding key.
        this.senderBox.setTag(null);
        this.singleChatLabel.setTag(null);
        this.chatHeader.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.newThreadView.setTag(null);
        this.recipientQueryEdit.setTag(null);
        this.messagesList.setTag(null);
        this.recipientsList.setTag(null);
        this.toolbar.setTag(null);
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // The source id 1 is ignored by _internalCallbackOnClick, which always posts a navigation event.
        this.navigationClickListener = new OnClickListener(this, 1);
        // Runs last so the first pass sees every field assigned, including
        // navigationClickListener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them. Every mask in executeBindings includes
            // 0x80, so the next pass recomputes and applies every view, and 0x80 is the only bit
            // that installs the text watcher and navigation listener.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match those passed to updateLiveDataRegistration. Returning true lets the base
        // class schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelSelectedThread((MutableLiveData<ThreadUI>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelRecipientQuery((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelThreadState((LiveData<MessagesThreadViewModel.ThreadState>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelIsNewThread((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelSelectedThread(MutableLiveData<ThreadUI> ViewModelSelectedThread, int fieldId) {
        // LiveData observers report field id 0, and any other id is ignored; bit 0x1 marks the
        // selected thread as changed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelRecipientQuery(MutableLiveData<String> ViewModelRecipientQuery, int fieldId) {
        // Same pattern, with bit 0x2 for the recipient query.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelThreadState(LiveData<MessagesThreadViewModel.ThreadState> ViewModelThreadState, int fieldId) {
        // Same pattern, with bit 0x4.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeViewModelIsNewThread(LiveData<Boolean> ViewModelIsNewThread, int fieldId) {
        // Same pattern, with bit 0x8.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        MessagesThreadViewModel ViewModel = this.viewModel;
        if (ViewModel != null) {
            // postValue delivers the event on the main thread. A new Object per click makes each
            // event a distinct value, and a null view model drops the click.
            ViewModel.getNavigationClickEvent().postValue(new Object());
        }
    }

    @Override
    public void setGroupChatAppearance(Integer GroupChatAppearance) {
        // Only stores the value and marks bit 0x20; the next pass uses it for the header when the
        // selected thread is a group chat.
        this.groupChatAppearance = GroupChatAppearance;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.groupChatAppearance);
        requestRebind();
    }

    @Override
    public void setDefaultAppearance(Integer DefaultAppearance) {
        // Marks bit 0x10; used for the header when the thread is not a group chat, including when
        // no thread is selected.
        this.defaultAppearance = DefaultAppearance;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.defaultAppearance);
        requestRebind();
    }

    @Override
    public void setViewModel(MessagesThreadViewModel ViewModel) {
        // Bit 0x40 is in every LiveData mask, so the next pass re-reads all four LiveData objects
        // from the new view model and moves the observations to them.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer DefaultAppearance = this.defaultAppearance;
        Integer GroupChatAppearance = this.groupChatAppearance;
        MessagesThreadViewModel ViewModel = this.viewModel;
        ThreadUI SelectedThreadGetValue;
        boolean isGroupChat;
        boolean showSingleChatLabel;
        LiveData ViewModelRecipientQuery;
        MessagesThreadViewModel.ThreadState ThreadStateGetValue;
        boolean isCreatingThread;
        boolean isNewThreadState;
        Boolean IsNewThreadGetValue;
        String RecipientQueryGetValue;
        // Only bits 0x1 to 0x80 can be set here; the higher bits are added during this pass to
        // record derived choices.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xf1 also covers both appearances, because the header appearance depends on
            // isGroupChat.
            long selectedThreadFlags = dirtyFlags & 0xf1L;
            if (selectedThreadFlags != 0L) {
                LiveData ViewModelSelectedThread = null;
                if (ViewModel != null) {
                    ViewModelSelectedThread = ViewModel.getSelectedThread();
                }
                // Registering slot 0 makes later changes to this LiveData call onFieldChange with
                // id 0; a null LiveData clears the slot.
                updateLiveDataRegistration(0, ViewModelSelectedThread);
                SelectedThreadGetValue = null;
                if (ViewModelSelectedThread != null) {
                    SelectedThreadGetValue = (ThreadUI) ViewModelSelectedThread.getValue();
                }
                isGroupChat = false;
                if (SelectedThreadGetValue != null) {
                    isGroupChat = SelectedThreadGetValue.isGroupChat();
                }
                if (selectedThreadFlags != 0L) {
                    dirtyFlags |= isGroupChat ? 0x8000L : 0x4000L;
                }
                // With no selected thread, isGroupChat stays false and the single-chat label is
                // shown.
                showSingleChatLabel = (dirtyFlags & 0xc1L) != 0L ? !isGroupChat : false;
            } else {
                showSingleChatLabel = false;
                isGroupChat = false;
                SelectedThreadGetValue = null;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                ViewModelRecipientQuery = null;
                if (ViewModel != null) {
                    ViewModelRecipientQuery = ViewModel.getRecipientQuery();
                }
                updateLiveDataRegistration(1, ViewModelRecipientQuery);
                RecipientQueryGetValue = null;
                if (ViewModelRecipientQuery != null) {
                    RecipientQueryGetValue = (String) ViewModelRecipientQuery.getValue();
                }
            } else {
                ViewModelRecipientQuery = null;
                RecipientQueryGetValue = null;
            }
            // Thread state is re-read when the query changes too (0x2 is in the mask), because the
            // recipients list visibility combines both.
            if ((dirtyFlags & 0xc6L) != 0L) {
                LiveData<MessagesThreadViewModel.ThreadState> ViewModelThreadState = null;
                if (ViewModel != null) {
                    ViewModelThreadState = ViewModel.getThreadState();
                }
                updateLiveDataRegistration(2, ViewModelThreadState);
                ThreadStateGetValue = null;
                if (ViewModelThreadState != null) {
                    ThreadStateGetValue = ViewModelThreadState.getValue();
                }
                long threadStateFlags = dirtyFlags & 0xc4L;
                if (threadStateFlags != 0L) {
                    isCreatingThread = ThreadStateGetValue == MessagesThreadViewModel.ThreadState.CreatingThread;
                    if (threadStateFlags != 0L) {
                        // 0x200 marks CreatingThread and 0x100 any other state; only 0x100 lets
                        // the ExistingThread check below run.
                        dirtyFlags |= isCreatingThread ? 0x200L : 0x100L;
                    }
                } else {
                    isCreatingThread = false;
                }
                isNewThreadState = ThreadStateGetValue == MessagesThreadViewModel.ThreadState.NewThread;
                if ((dirtyFlags & 0xc6L) != 0L) {
                    // 0x800 marks NewThread and 0x400 any other state; only 0x400 lets the
                    // SearchingRecipients check run.
                    dirtyFlags |= isNewThreadState ? 0x800L : 0x400L;
                }
            } else {
                ThreadStateGetValue = null;
                isCreatingThread = false;
                isNewThreadState = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData<Boolean> ViewModelIsNewThread = null;
                if (ViewModel != null) {
                    ViewModelIsNewThread = ViewModel.getIsNewThread();
                }
                updateLiveDataRegistration(3, ViewModelIsNewThread);
                IsNewThreadGetValue = null;
                if (ViewModelIsNewThread != null) {
                    IsNewThreadGetValue = ViewModelIsNewThread.getValue();
                }
            } else {
                IsNewThreadGetValue = null;
            }
        } else {
            showSingleChatLabel = false;
            ThreadStateGetValue = null;
            ViewModelRecipientQuery = null;
            SelectedThreadGetValue = null;
            isGroupChat = false;
            isCreatingThread = false;
            IsNewThreadGetValue = null;
            isNewThreadState = false;
            RecipientQueryGetValue = null;
        }
        // Net rules: the recipients list is forced visible in NewThread and SearchingRecipients,
        // and the sender box and messages list show in CreatingThread and ExistingThread.
        boolean forceRecipientsList = (dirtyFlags & 0x400L) != 0L
                && ThreadStateGetValue == MessagesThreadViewModel.ThreadState.SearchingRecipients;
        boolean showSenderBox = (dirtyFlags & 0x100L) != 0L
                && ThreadStateGetValue == MessagesThreadViewModel.ThreadState.ExistingThread;
        // The false set in the else branch is never applied, since the view update below uses the
        // same mask.
        if ((dirtyFlags & 0xc4L) != 0L) {
            if (isCreatingThread) {
                showSenderBox = true;
            }
        } else {
            showSenderBox = false;
        }
        long threadStateFlags = dirtyFlags & 0xc6L;
        if (threadStateFlags != 0L) {
            if (isNewThreadState) {
                forceRecipientsList = true;
            }
            if (threadStateFlags != 0L) {
                // 0x2000 when the list is forced, 0x1000 when its visibility must follow the
                // query.
                dirtyFlags |= forceRecipientsList ? 0x2000L : 0x1000L;
            }
        } else {
            forceRecipientsList = false;
        }
        long appearanceFlags = dirtyFlags & 0xf1L;
        // A null appearance id unboxes to 0; for example, a group chat with no group appearance
        // set yields 0.
        int appearance = appearanceFlags != 0L
                ? ViewDataBinding.safeUnbox(isGroupChat ? GroupChatAppearance : DefaultAppearance)
                : 0;
        boolean showRecipientsList;
        boolean queryNotEmpty;
        // The query is re-read even when it is not dirty, since a state change such as NewThread
        // to ExistingThread makes the list depend on the query again.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (ViewModel != null) {
                ViewModelRecipientQuery = ViewModel.getRecipientQuery();
            }
            showRecipientsList = true;
            updateLiveDataRegistration(1, ViewModelRecipientQuery);
            if (ViewModelRecipientQuery != null) {
                RecipientQueryGetValue = (String) ViewModelRecipientQuery.getValue();
            }
            // For example, ExistingThread with query "ab" gives true and shows the list, while an
            // empty query hides it.
            queryNotEmpty = !(RecipientQueryGetValue != null ? RecipientQueryGetValue.isEmpty() : false);
        } else {
            showRecipientsList = true;
            queryNotEmpty = false;
        }
        long recipientsListFlags = dirtyFlags & 0xc6L;
        if (recipientsListFlags != 0L) {
            if (!forceRecipientsList) {
                showRecipientsList = queryNotEmpty;
            }
        } else {
            showRecipientsList = false;
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            BindingAdapters.setVisible(this.senderBox, showSenderBox);
            BindingAdapters.setVisible(this.messagesList, showSenderBox);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            BindingAdapters.setVisible(this.singleChatLabel, showSingleChatLabel);
            ChatHeaderTextView view = this.chatHeader;
            // Throws if chatHeader is null; setThread may receive a null thread.
            Intrinsics.checkNotNull(view, "view");
            view.setThread(SelectedThreadGetValue);
        }
        // TextView.setTextAppearance(int) exists only from API 23, so on older devices it is not
        // called.
        if (appearanceFlags != 0L && ViewDataBinding.SDK_INT >= 23) {
            this.chatHeader.setTextAppearance(appearance);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // The Boolean is null when there is no view model or no value yet.
            BindingAdapters.setVisible(this.newThreadView, IsNewThreadGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            TextViewBindings.setText(this.recipientQueryEdit, RecipientQueryGetValue);
        }
        if ((dirtyFlags & 0x80L) != 0L) {
            // Runs only on a full invalidate, so the watcher and listener are installed on the
            // first pass, not on every change.
            TextViewBindings.setTextWatcher(this.recipientQueryEdit, null, null, null, this.textCallback);
            this.toolbar.setNavigationOnClickListener(this.navigationClickListener);
        }
        if (recipientsListFlags != 0L) {
            BindingAdapters.setVisible(this.recipientsList, showRecipientsList);
        }
    }
    /**
     * Assigned once in the constructor and attached to the toolbar on passes that carry bit 0x80.
     */
    public final View.OnClickListener navigationClickListener;
}
