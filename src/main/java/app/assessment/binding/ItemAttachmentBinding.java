/*
 * Declares the base for an announcement card binding that shows the author's avatar, name and
 * date, a description and an attachment list. The constructor keeps six inflated child views in
 * public final fields. A subclass implements the two setters that take the announcement and the
 * streams view model.
 */
package app.assessment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;

/**
 * abstract class for ViewDataBinding
 */
@SuppressWarnings("ALL")
public abstract class ItemAttachmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ExpandableAttachmentList attachments;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView imageView;
    /**
     * Starts null; the subclass's setAttachmentItem fills it.
     */
    public PostUI.AnnouncementUI mAttachmentItem;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ExpandableTextView descriptionView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Assigns the final view fields after ViewDataBinding is set up with the component, root and
     * observed-field count.
     */
    public ItemAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableAttachmentList _attachments, MaterialButton _actionButton, Chip _chipOptions, ImageView _imageView, TextView _titleView, TextView _subtitleView, ExpandableTextView _descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachments = _attachments;
        this.actionButton = _actionButton;
        this.imageView = _imageView;
        this.titleView = _titleView;
        this.subtitleView = _subtitleView;
        this.descriptionView = _descriptionView;
    }

    public abstract void setAttachmentItem(@Nullable PostUI.AnnouncementUI attachmentItem);

    public abstract void setViewModel(@Nullable StreamsViewModel viewModel);
}
