/*
 * Base for the data binding of one assignment list row. It keeps the row's views and declares
 * three variables: the item, an AuthServiceUser held as submissionStatus, and the view model. The
 * subclass fills these through the abstract setters and reads them when binding or handling a
 * click. Of the ten views the constructor receives, chip and clockIcon are not stored. inflate
 * builds the row from the assignment_list_item layout through DataBindingUtil.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.auth.model.AuthServiceUser;
import app.classwork.model.ClassworkItem;
import app.classwork.ui.ClassworkListViewModel;

import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList;
import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

public abstract class AssignmentItemBindingBase extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    /**
     * Null until setItem runs. The subclass dereferences it when binding and on clicks.
     */
    public ClassworkItem.Assignment item;
    /**
     * Holds an AuthServiceUser. AssignmentItemBindingImpl reads only its isGuardian result, which
     * switches the action button label to view.
     */
    public AuthServiceUser submissionStatus;
    /**
     * Read only when the action button is clicked, to navigate.
     */
    public ClassworkListViewModel viewModel;
    /**
     * Shown or hidden according to whether the item's attachment list is empty.
     */
    public final ExpandableAttachmentList attachmentList;
    public final MaterialButton collapseButton;
    public final MaterialButton actionButton;
    public final Chip statusChip;
    public final MaterialTextView tvDate;
    public final ExpandableTextView tvDetails;
    public final MaterialTextView tvPoints;
    public final TextView tvTitle;

    /**
     * The argument order differs from the field order. The subclass maps each array slot to its
     * parameter.
     */
    public AssignmentItemBindingBase(Object bindingComponent, View root, int localFieldCount, ExpandableAttachmentList attachmentList, MaterialButton collapseButton, MaterialButton actionButton, Chip chip, Chip statusChip, ImageView clockIcon, MaterialTextView tvDate, ExpandableTextView tvDetails, MaterialTextView tvPoints, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.attachmentList = attachmentList;
        this.collapseButton = collapseButton;
        this.actionButton = actionButton;
        this.statusChip = statusChip;
        this.tvDate = tvDate;
        this.tvDetails = tvDetails;
        this.tvPoints = tvPoints;
        this.tvTitle = tvTitle;
    }

    public abstract void setItem(ClassworkItem.Assignment assignment);

    public abstract void setSubmissionStatus(AuthServiceUser authServiceUser);

    public abstract void setViewModel(ClassworkListViewModel classworkListViewModel);

    /**
     * Pass attachToRoot as false when a list adapter attaches the row itself.
     */
    public static AssignmentItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.cleelumwa.R.layout.assignment_list_item, root, attachToRoot);
    }
}
