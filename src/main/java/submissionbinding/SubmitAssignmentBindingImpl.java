/*
 * Binds the submit assignment screen's title, due date, instructions and teacher file list to the
 * LiveData of a SubmitAssignmentViewModel. Setters and LiveData changes only set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits and refreshes just the views they cover. The assignment LiveData is registered as
 * local field 0 and the title LiveData as field 1, which is how onFieldChange maps a change back
 * to its bit.
 */
package submissionbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.submit_assignment.support.SubmitAssignmentViewModel;

import com.branelor.app.submit_assignment.AssignmentAttachmentUI;
import com.branelor.app.submit_assignment.AssignmentUI;
import com.branelor.cleelumwa.R;

public class SubmitAssignmentBindingImpl extends SubmitAssignmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 viewModel.assignment, 2 viewModel.title, 4 viewModel, 8 a full rebind.
    public long mDirtyFlags = -1L;

    static {
        // mapBindings puts each listed id's view at its index in the bindings array. Indexes 0 to
        // 4 (the root and the four text views) have no entry here; the constructor reads them from
        // the same array and clears their tags.
        sViewsWithIds.put(R.id.messageInput, 5);
        sViewsWithIds.put(R.id.attachmentsList, 6);
        sViewsWithIds.put(R.id.addAttachmentButton, 7);
        sViewsWithIds.put(R.id.submissionList, 8);
        sViewsWithIds.put(R.id.submitButton, 9);
    }

    public SubmitAssignmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private SubmitAssignmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (EditText) bindings[5], (RecyclerView) bindings[6], (Button) bindings[7],
                (RecyclerView) bindings[8], (Button) bindings[9]);
        title.setTag(null);
        dueDate.setTag(null);
        instructions.setTag(null);
        teacherAttachments.setTag(null);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Sets only the full-rebind bit, so the first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the assignment and title LiveData registered in executeBindings.
        // Returning true reports that the change needs a rebind.
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SubmitAssignmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared inside the lock, so a change that arrives while views are
            // being set leaves new bits for another pass.
            mDirtyFlags = 0L;
        }
        SubmitAssignmentViewModel viewModel = this.mViewModel;
        AssignmentUI assignment = null;
        // 13 is bits 1, 4 and 8, so a new assignment value, a new view model or a full rebind
        // reloads these views. A title-only change (bit 2) skips this block.
        if ((13L & dirtyFlags) != 0L) {
            LiveData<AssignmentUI> assignmentLive = viewModel != null ? viewModel.getAssignment() : null;
            updateLiveDataRegistration(0, assignmentLive);
            if (assignmentLive != null) {
                assignment = assignmentLive.getValue();
            }
            // With no assignment yet, these views keep their current text.
            if (assignment != null) {
                dueDate.setText(assignment.getDueDate());
                instructions.setText(assignment.getInstructions());
                StringBuilder files = new StringBuilder();
                for (AssignmentAttachmentUI attachment : assignment.getAttachments()) {
                    if (files.length() > 0) {
                        files.append('\n');
                    }
                    // For example, a file named a.pdf and an unnamed link give "a.pdf", then the
                    // link's URL on the next line.
                    files.append(attachment.getFileName().isEmpty() ? attachment.getUrl() : attachment.getFileName());
                }
                teacherAttachments.setText(files);
                teacherAttachments.setVisibility(files.length() == 0 ? View.GONE : View.VISIBLE);
            }
        }
        if ((14L & dirtyFlags) != 0L) {
            LiveData<String> titleLive = viewModel != null ? viewModel.getTitle() : null;
            updateLiveDataRegistration(1, titleLive);
            String titleText = titleLive != null ? titleLive.getValue() : null;
            AssignmentUI current = viewModel != null ? viewModel.getAssignment().getValue() : null;
            // A non-empty assignment title wins. The title LiveData is used only when the
            // assignment or its title is missing; when both are missing, the view keeps its text.
            if (current != null && !current.getTitle().isEmpty()) {
                title.setText(current.getTitle());
            } else if (titleText != null) {
                title.setText(titleText);
            }
        }
        // A change to the assignment alone (bit 1) skips the 14 block, so its title is applied
        // here.
        if ((1L & dirtyFlags) != 0L && assignment != null && !assignment.getTitle().isEmpty()) {
            title.setText(assignment.getTitle());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
