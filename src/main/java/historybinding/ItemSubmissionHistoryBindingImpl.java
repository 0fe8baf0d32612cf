/*
 * Writes a SubmissionHistoryItem into the history row. setItem stores the item, raises bit 1 and
 * requests a rebind. executeBindings then sets the user name, timestamp, action, content, feedback
 * and attachments from the item's nested HistoryContentUI. Content, feedback and the attachments
 * toggle are hidden when their text or list is empty. The dirty bits in mDirtyFlags are the only
 * state the setters and the binding pass share, and they are guarded by the object's lock.
 */
package historybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.submit_assignment.views.HistoryAttachmentsView;
import com.branelor.cleelumwa.R;

import historyui.HistoryContentUI;
import historyui.SubmissionHistoryItem;

public class ItemSubmissionHistoryBindingImpl extends ItemSubmissionHistoryBinding {
    /**
     * Only the toggle and the attachments view are mapped by id, to slots 6 and 7; the five text
     * views fill slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 item, 2 a full rebind.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.attachmentsToggle, 6);
        sViewsWithIds.put(R.id.etlAttachments, 7);
    }

    public ItemSubmissionHistoryBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eight slots: the root at 0, the text views 1 to 5, the toggle 6, and the attachments
        // view 7.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private ItemSubmissionHistoryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (ToggleButton) bindings[6], (HistoryAttachmentsView) bindings[7]);
        userName.setTag(null);
        timestamp.setTag(null);
        action.setTag(null);
        content.setTag(null);
        feedback.setTag(null);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so the binding can be looked up from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(SubmissionHistoryItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; bits raised after this point trigger a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SubmissionHistoryItem item = this.mItem;
        // Runs for the item bit (1) or a full rebind (2). A null item leaves every view unchanged.
        if ((3L & dirtyFlags) != 0L && item != null) {
            // The row's text, feedback and files are read from
            // item.submissionAssignment.assignment.
            HistoryContentUI entry = item.getSubmissionAssignment().getAssignment();
            userName.setText(item.getUserName());
            timestamp.setText(item.getTimestamp());
            action.setText(entry.getAction());
            content.setText(entry.getContent());
            // The content is hidden when its text is empty; the same rule applies to the feedback
            // below.
            content.setVisibility(entry.getContent().isEmpty() ? View.GONE : View.VISIBLE);
            feedback.setText(entry.getFeedback());
            feedback.setVisibility(entry.getFeedback().isEmpty() ? View.GONE : View.VISIBLE);
            etlAttachments.setAttachments(entry.getAttachments());
            // The attachments view always receives the list, even an empty one. Only the toggle is
            // hidden, so with no files there is nothing to expand.
            attachmentsToggle.setVisibility(entry.getAttachments().isEmpty() ? View.GONE : View.VISIBLE);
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
