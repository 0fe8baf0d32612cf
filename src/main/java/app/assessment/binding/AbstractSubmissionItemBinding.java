/*
 * Declares the base for an assessment card binding, which shows points and a question count as
 * well as a title, instructions, details and attachments. The constructor keeps nine inflated
 * child views in public final fields. A subclass implements the two setters, which store the
 * assessment item and the streams view model. Its binding pass then reads them into those views.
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

import rooms.streams.ui.StreamsViewModel;
import stream.PostUI;

/**
 * abstract class for ViewDataBinding
 */
@SuppressWarnings("ALL")
public abstract class AbstractSubmissionItemBinding extends ViewDataBinding {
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
    /**
     * The only view this binding has beyond the assignment card's set, holding the bold question
     * count.
     */
    @NonNull
    public final MaterialTextView questionsView;
    @NonNull
    public final ExpandableTextView detailsView;
    @Nullable
    public StreamsViewModel viewModel;
    /**
     * Public and initially null; the subclass's setSubmissionItem fills it before bindings read
     * it.
     */
    public PostUI.AssessmentUI mSubmissionItem;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Calls ViewDataBinding first with the component, root and number of observed fields, then
     * assigns each final view field from the argument of the same name.
     */
    public AbstractSubmissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableAttachmentList _attachments, MaterialButton _primaryButton, MaterialButton _secondaryButton, Chip _chipOptions, Chip _statusChip, ImageView _imageView, MaterialTextView _titleView, ExpandableTextView _instructionsView, MaterialTextView _pointsView, MaterialTextView _questionsView, ExpandableTextView _detailsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachments = _attachments;
        this.primaryButton = _primaryButton;
        this.secondaryButton = _secondaryButton;
        this.statusChip = _statusChip;
        this.titleView = _titleView;
        this.instructionsView = _instructionsView;
        this.pointsView = _pointsView;
        this.questionsView = _questionsView;
        this.detailsView = _detailsView;
    }

    public abstract void setSubmissionItem(@Nullable PostUI.AssessmentUI submissionItem);

    public abstract void setViewModel(@Nullable StreamsViewModel viewModel);
}
