/*
 * Declares the base for an assignment card binding. The constructor keeps eight inflated child
 * views in public final fields. A subclass implements the three setters, which store an assignment
 * item, a signed-in user and a streams view model and schedule a rebind. The view fields are fixed
 * once built, while the three data fields change whenever a setter runs.
 */
package app.assessment.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import app.auth.model.AuthServiceUser;
import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;

/**
 * abstract class for ViewDataBinding
 */
@SuppressWarnings("ALL")
public abstract class AbstractAssessmentItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ExpandableAttachmentList attachments;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final Chip statusChip;
    @NonNull
    public final MaterialTextView titleView;
    @NonNull
    public final ExpandableTextView instructionsView;
    @NonNull
    public final MaterialTextView pointsView;
    @NonNull
    public final ExpandableTextView detailsView;
    @Nullable
    public StreamsViewModel viewModel;
    @Nullable
    public AuthServiceUser user;
    /**
     * Starts null and is filled by the subclass's setAssessmentItem before any binding pass reads
     * it.
     */
    public PostUI.AssignmentUI mAssessmentItem;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Hands the binding component, root view and count of observed fields to ViewDataBinding
     * first, as Java requires, then assigns the final view fields from the child views the
     * subclass looked up.
     */
    public AbstractAssessmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableAttachmentList _attachments, MaterialButton _collapseButton, MaterialButton _optionsButton, MaterialButton _primaryButton, Chip _chipOptions, Chip _statusChip, ImageView _imageView, MaterialTextView _titleView, ExpandableTextView _instructionsView, MaterialTextView _pointsView, ExpandableTextView _detailsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachments = _attachments;
        this.primaryButton = _optionsButton;
        this.secondaryButton = _primaryButton;
        this.statusChip = _statusChip;
        this.titleView = _titleView;
        this.instructionsView = _instructionsView;
        this.pointsView = _pointsView;
        this.detailsView = _detailsView;
    }

    /**
     * Each setter in the subclass stores its value and marks it dirty, so the next binding pass
     * redraws the views that depend on it.
     */
    public abstract void setAssessmentItem(@Nullable PostUI.AssignmentUI AssessmentItem);

    public abstract void setUser(@Nullable AuthServiceUser user);

    public abstract void setViewModel(@Nullable StreamsViewModel viewModel);
}
