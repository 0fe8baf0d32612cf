/*
 * Gives the submit assessment layout's question list, title and turn-in button as typed fields. A
 * subclass implements the abstract setters, which store the view model and the title and schedule
 * a rebind.
 */
package submitbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.assessments.submit.SubmitAssessmentViewModel;

/**
 * Holds the submit assessment layout's views, the assessment title and the view model.
 */
public abstract class SubmitAssessmentBinding extends ViewDataBinding {
    /**
     * These are set only through the setters; the subclass reads them when binding and when the
     * button is clicked.
     */
    public SubmitAssessmentViewModel viewModel;
    public String assessment;
    public final RecyclerView questionList;
    public final TextView title;
    public final Button turnInButton;

    public SubmitAssessmentBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView questionList,
            TextView title, Button turnInButton) {
        super(bindingComponent, view, localFieldCount);
        this.questionList = questionList;
        this.title = title;
        this.turnInButton = turnInButton;
    }

    public abstract void setViewModel(SubmitAssessmentViewModel viewModel);

    public abstract void setAssessment(String assessment);
}
