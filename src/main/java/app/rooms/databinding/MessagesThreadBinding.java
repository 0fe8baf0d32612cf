/*
 * Holds the thread screen's views, found once at binding time, and three layout variables: two
 * appearance values and the thread view model. The setters are abstract, so a concrete binding
 * decides how a new value reaches the views, while this base only keeps the fields. The views
 * include two lists, a sender box, a chip group and a recipient query field next to the toolbar
 * and app bar.
 */
package app.rooms.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.branelor.rooms.message_thread.ui.header.ChatHeaderTextView;
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import messagethread.ui.MessagesThreadViewModel;

public abstract class MessagesThreadBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    /**
     * A barrier sits at the edge of the views it references, so views constrained to it move when
     * those views grow or are hidden.
     */
    public final Barrier bottomBarrier;
    public final ChipGroup chipGroup;
    public final SenderCenterBox senderBox;
    public final TextView singleChatLabel;
    public final ChatHeaderTextView chatHeader;
    public final ConstraintLayout newThreadView;
    public final AppCompatEditText recipientQueryEdit;
    public final RecyclerView messagesList;
    public final RecyclerView recipientsList;
    public final AppCompatTextView toLabel;
    public final Toolbar toolbar;
    public final Barrier topBarrier;
    /**
     * These are the values of the layout variables, kept for the concrete binding to read. Both
     * appearances are boxed Integers, so null is a distinct value from 0.
     */
    protected Integer groupChatAppearance;
    protected Integer defaultAppearance;
    protected MessagesThreadViewModel viewModel;

    public MessagesThreadBinding(Object obj, View view, int i, AppBarLayout appBarLayout, Barrier bottomBarrier, ChipGroup chipGroup, SenderCenterBox senderBox, TextView singleChatLabel, ChatHeaderTextView chatHeader, ConstraintLayout newThreadView, AppCompatEditText recipientQueryEdit, RecyclerView messagesList, RecyclerView recipientsList, AppCompatTextView toLabel, Toolbar toolbar, Barrier topBarrier) {
        super(obj, view, i);
        this.appBarLayout = appBarLayout;
        this.bottomBarrier = bottomBarrier;
        this.chipGroup = chipGroup;
        this.senderBox = senderBox;
        this.singleChatLabel = singleChatLabel;
        this.chatHeader = chatHeader;
        this.newThreadView = newThreadView;
        this.recipientQueryEdit = recipientQueryEdit;
        this.messagesList = messagesList;
        this.recipientsList = recipientsList;
        this.toLabel = toLabel;
        this.toolbar = toolbar;
        this.topBarrier = topBarrier;
    }

    /**
     * Only the view model has a getter here; the appearance values are protected and so can be
     * read only from subclasses.
     */
    public MessagesThreadViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setGroupChatAppearance(Integer groupChatAppearance);

    public abstract void setDefaultAppearance(Integer defaultAppearance);

    public abstract void setViewModel(MessagesThreadViewModel viewModel);
}
