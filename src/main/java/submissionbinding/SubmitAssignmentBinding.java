/*
 * Declares the typed view references and the view model slot of a data-bound submit assignment
 * screen, and leaves the binding logic to a subclass. The subclass maps the inflated views and
 * passes them to the constructor, which stores them once in final fields. The subclass also
 * implements setViewModel, which must store the model in mViewModel so that getViewModel returns
 * it.
 */
package submissionbinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.submit_assignment.support.SubmitAssignmentViewModel;

/**
 * Binding of submit_assignment_fragment: the assignment (title, due date, instructions, the
 * teacher's files and links), the answer text, the attachments of the submission with the add
 * button, the submissions turned in so far, and the submit button.
 */
public abstract class SubmitAssignmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView dueDate;
    @NonNull
    public final TextView instructions;
    @NonNull
    public final TextView teacherAttachments;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final RecyclerView attachmentsList;
    @NonNull
    public final Button addAttachmentButton;
    @NonNull
    public final RecyclerView submissionList;
    @NonNull
    public final Button submitButton;
    /**
     * Written by the subclass's setViewModel and read back by getViewModel and by the binding
     * pass; it stays null until a model is set.
     */
    @Nullable
    protected SubmitAssignmentViewModel mViewModel;

    protected SubmitAssignmentBinding(Object bindingComponent, View root, int localFieldCount, TextView title, TextView dueDate,
            TextView instructions, TextView teacherAttachments, EditText messageInput, RecyclerView attachmentsList,
            Button addAttachmentButton, RecyclerView submissionList, Button submitButton) {
        // localFieldCount is how many observable values the binding can track;
        // SubmitAssignmentBindingImpl passes 2, one for each LiveData it observes.
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.dueDate = dueDate;
        this.instructions = instructions;
        this.teacherAttachments = teacherAttachments;
        this.messageInput = messageInput;
        this.attachmentsList = attachmentsList;
        this.addAttachmentButton = addAttachmentButton;
        this.submissionList = submissionList;
        this.submitButton = submitButton;
    }

    /**
     * Implementations store the model and schedule a rebind, so that the views pick up its data.
     */
    public abstract void setViewModel(@Nullable SubmitAssignmentViewModel viewModel);

    @Nullable
    public SubmitAssignmentViewModel getViewModel() {
        return mViewModel;
    }
}
