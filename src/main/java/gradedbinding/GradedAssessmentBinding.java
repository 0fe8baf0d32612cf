/*
 * Abstract holder of the graded assessment layout: the question list, the title, score and due
 * date text views, plus public view model and assessment fields. The constructor only stores the
 * four views it receives, and how setAssessment pushes the assessment into the views is left to
 * the subclass.
 */
package gradedbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import assessment.AssessmentUi;
import graded.AssessmentViewModel;

/**
 * Holds the graded assessment layout's views, its header and the view model.
 */
public abstract class GradedAssessmentBinding extends ViewDataBinding {
    public AssessmentViewModel viewModel;
    public AssessmentUi assessment;
    public final RecyclerView questionList;
    public final TextView title;
    public final TextView score;
    public final TextView dueDate;

    public GradedAssessmentBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView questionList,
            TextView title, TextView score, TextView dueDate) {
        super(bindingComponent, view, localFieldCount);
        this.questionList = questionList;
        this.title = title;
        this.score = score;
        this.dueDate = dueDate;
    }

    public abstract void setAssessment(AssessmentUi assessment);
}
