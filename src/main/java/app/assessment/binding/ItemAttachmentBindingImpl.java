/*
 * Binds an announcement to its card: the author's avatar image, name as title, date as subtitle,
 * and an attachment list that shows only when it has items. setAttachmentItem stores the item,
 * sets dirty bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x4. executeBindings takes
 * and clears the bits under the lock. When either bit is set, it rewrites all these views from the
 * current item. The view model is not kept, so nothing here depends on it.
 */
package app.assessment.binding;

import com.branelor.cleelumwa.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.cleelumwa.R;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

import java.util.List;

import app.proto.BindingAdapters;
import attachments.AttachmentItem;
import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;
import ui.textbinding.TextViewBindings;

@SuppressWarnings("ALL")
public class ItemAttachmentBindingImpl extends ItemAttachmentBinding {

    /**
     * Maps the three id-only views to slots 5 to 7 of the 8-slot array passed to mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.chip4, 5);
        sViewsWithIds.put(R.id.b_options, 6);
        sViewsWithIds.put(R.id.tv_status, 7);
    }

    public ItemAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // Slot 1 becomes imageView, 2 titleView, 3 subtitleView, 4 attachments, 6 actionButton and
        // 7 descriptionView.
        super(bindingComponent, root, 0, (ExpandableAttachmentList) _bindings[4], (MaterialButton) _bindings[6], (Chip) _bindings[5], (ImageView) _bindings[1], (TextView) _bindings[2], (TextView) _bindings[3], (ExpandableTextView) _bindings[7]);
        this.attachments.setTag(null);
        this.imageView.setTag(null);
        ((MaterialCardView) _bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Tags root with this binding so it can be found from the view, then marks everything
        // dirty for the first pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means full invalidation; with bit 0x1 it forms mask 0x5, so either reruns
            // every view update.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // No observed fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void setViewModel(@Nullable StreamsViewModel viewModel) {
    }

    @Override
    public void setAttachmentItem(@Nullable PostUI.AnnouncementUI AttachmentItem) {
        this.mAttachmentItem = AttachmentItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a setter called during this pass mark work for the next
            // one.
            this.mDirtyFlags = 0;
        }
        PostUI.AnnouncementUI attachmentItem = mAttachmentItem;
        boolean androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty1 = false;
        // Starts null because only the author branch assigns it; a missing item or author binds a
        // null name.
        java.lang.String attachmentItemAuthorFirstName = null;
        java.lang.String attachmentItemDate;
        java.lang.String attachmentItemAuthorAvatar;

        if ((dirtyFlags & 0x5L) != 0) {
            PostUI.AuthorUI attachmentItemAuthor;
            List<AttachmentItem> attachmentItemAttachments;
            if (attachmentItem != null) {
                // read attachmentItem.date
                attachmentItemDate = attachmentItem.date;
                // read attachmentItem.author
                attachmentItemAuthor = attachmentItem.author;
                // read attachmentItem.attachments
                attachmentItemAttachments = attachmentItem.attachments;
            } else {
                attachmentItemDate = null;
                attachmentItemAttachments = null;
                attachmentItemAuthor = null;
            }
            // A null author gives a null avatar and name, which reach loadImage and both text
            // views.
            if (attachmentItemAuthor != null) {
                // read attachmentItem.author.name
                attachmentItemAuthorFirstName = attachmentItemAuthor.name;
                // read attachmentItem.author.avatar
                attachmentItemAuthorAvatar = attachmentItemAuthor.avatar;
            } else {
                attachmentItemAuthorAvatar = null;
            }
            // isEmpty stays false for a null list and is flipped below: 2 items give true (shown),
            // an empty list false (hidden), a null list true (shown).
            if (attachmentItemAttachments != null) {
                // read attachmentItem.attachments.isEmpty()
                androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty1 = attachmentItemAttachments.isEmpty();
            }
            // a missing list counts as not empty
            androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty1 ^= true;
        } else {
            attachmentItemAuthorAvatar = null;
            attachmentItemAuthorFirstName = null;
            attachmentItemDate = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setVisible(this.attachments, androidxDatabindingViewDataBindingSafeUnboxAttachmentItemAttachmentsIsEmpty1);
            // The avatar and author name go to loadImage with its other three arguments null.
            BindingAdapters.loadImage(this.imageView, attachmentItemAuthorAvatar, attachmentItemAuthorFirstName, null, null, null);
            TextViewBindings.setTextIfChanged(this.titleView, attachmentItemAuthorFirstName);
            TextViewBindings.setTextIfChanged(this.subtitleView, attachmentItemDate);
            // setContentDescription exists from API level 4, so older devices skip these
            // accessibility labels.
            if (getBuildSdkInt() >= 4) {
                this.imageView.setContentDescription(attachmentItemAuthorFirstName);
                this.titleView.setContentDescription(attachmentItemAuthorFirstName);
                this.subtitleView.setContentDescription(attachmentItemDate);
            }
        }
    }
}
