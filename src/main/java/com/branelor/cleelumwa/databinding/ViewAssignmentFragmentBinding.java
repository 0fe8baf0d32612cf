/*
 * Holds the views of the assignment screen and the view model they are bound to. The ten view
 * fields are fixed at construction, while the view model sits in a protected field that only the
 * subclass setViewModel writes. getViewModel returns that field, which is null until the first
 * set.
 */
package com.branelor.cleelumwa.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.submit_assignment.support.SubmitAssignmentViewModel;

import com.branelor.app.submit_assignment.views.AttachButton;
import com.branelor.app.submit_assignment.views.PickedAttachmentsView;
import com.branelor.core_ui.HaveQuestionView;

/**
 * Binding of view_assignment_fragment: the assignment (title, due date, instructions), the
 * student's submission (text, grade, feedback), the submissions list, the picked attachments with
 * the attach button, and the question box.
 */
public abstract class ViewAssignmentFragmentBinding extends ViewDataBinding {
    /**
     * These four views are located by id and never written by the subclass rebinds, so whatever
     * they show is set by code outside the binding.
     */
    @NonNull
    public final AttachButton attachButton;
    @NonNull
    public final PickedAttachmentsView attachmentsList;
    @NonNull
    public final HaveQuestionView haveQuestionView;
    @NonNull
    public final RecyclerView submissionList;
    /**
     * The six text views are rewritten on each rebind from the view model's assignment.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView dueDate;
    @NonNull
    public final TextView instructions;
    @NonNull
    public final TextView submissionContent;
    @NonNull
    public final TextView submissionGrade;
    @NonNull
    public final TextView submissionFeedback;
    @Nullable
    protected SubmitAssignmentViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable values the subclass tracks; the
     * views arrive already resolved from the layout.
     */
    protected ViewAssignmentFragmentBinding(Object bindingComponent, View root, int localFieldCount, AttachButton attachButton,
            PickedAttachmentsView attachmentsList, HaveQuestionView haveQuestionView, RecyclerView submissionList, TextView title,
            TextView dueDate, TextView instructions, TextView submissionContent, TextView submissionGrade, TextView submissionFeedback) {
        super(bindingComponent, root, localFieldCount);
        this.attachButton = attachButton;
        this.attachmentsList = attachmentsList;
        this.haveQuestionView = haveQuestionView;
        this.submissionList = submissionList;
        this.title = title;
        this.dueDate = dueDate;
        this.instructions = instructions;
        this.submissionContent = submissionContent;
        this.submissionGrade = submissionGrade;
        this.submissionFeedback = submissionFeedback;
    }

    public abstract void setViewModel(@Nullable SubmitAssignmentViewModel viewModel);

    @Nullable
    public SubmitAssignmentViewModel getViewModel() {
        return mViewModel;
    }
}
