/*
 * Base for the data binding of one assessment list row. It keeps the row's views, which the
 * subclass constructor passes in, and declares the item and viewModel variables. Subclasses fill
 * those variables through the abstract setters and read them when binding. inflate builds the row
 * from the assessment_list_item layout through DataBindingUtil, which returns the subclass
 * registered for that layout.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.classwork.model.ClassworkItem;
import app.classwork.ui.ClassworkListViewModel;

import com.branelor.core_ui.customviews.ExpandableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

public abstract class AssessmentItemBindingBase extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    /**
     * Null until setItem runs. The subclass reads it both when binding views and when the action
     * button is clicked.
     */
    public ClassworkItem.Assessment item;
    /**
     * Not used by any view update. The subclass reads it only when the action button is clicked,
     * to navigate.
     */
    public ClassworkListViewModel viewModel;
    public final MaterialButton actionButton;
    public final Chip statusChip;
    public final MaterialTextView tvDate;
    public final ExpandableTextView tvDescription;
    public final MaterialTextView tvPoints;
    public final MaterialTextView tvQuestions;
    public final TextView tvTitle;

    /**
     * The chip and clockIcon arguments are accepted but not kept as fields, so only the views
     * whose content or listener is bound are stored.
     */
    public AssessmentItemBindingBase(Object bindingComponent, View root, int localFieldCount, MaterialButton actionButton, Chip chip, Chip statusChip, ImageView clockIcon, MaterialTextView tvDate, ExpandableTextView tvDescription, MaterialTextView tvPoints, MaterialTextView tvQuestions, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.statusChip = statusChip;
        this.tvDate = tvDate;
        this.tvDescription = tvDescription;
        this.tvPoints = tvPoints;
        this.tvQuestions = tvQuestions;
        this.tvTitle = tvTitle;
    }

    public abstract void setItem(ClassworkItem.Assessment assessment);

    public abstract void setViewModel(ClassworkListViewModel classworkListViewModel);

    /**
     * Pass attachToRoot as false when inflating for a list adapter that attaches the row itself.
     */
    public static AssessmentItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.branelor.cleelumwa.R.layout.assessment_list_item, root, attachToRoot);
    }
}
