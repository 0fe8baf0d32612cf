/*
 * Holds the views of one submission-history row as final fields, together with the current item.
 * Subclasses implement setItem, which stores mItem and schedules a rebind. getItem reads mItem
 * back. inflate creates the row through DataBindingUtil.
 */
package historybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.branelor.app.submit_assignment.views.HistoryAttachmentsView;
import com.branelor.cleelumwa.R;

import historyui.SubmissionHistoryItem;

/**
 * Binding of item_submission_history, one entry of a submission's history: who and when, the
 * action, the text or the teacher's feedback, and its files behind a toggle.
 */
public abstract class ItemSubmissionHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView timestamp;
    @NonNull
    public final TextView action;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView feedback;
    @NonNull
    public final ToggleButton attachmentsToggle;
    @NonNull
    public final HistoryAttachmentsView etlAttachments;
    /**
     * Null until setItem runs; getItem returns it as stored.
     */
    @Nullable
    protected SubmissionHistoryItem mItem;

    /**
     * localFieldCount goes to ViewDataBinding. The view arguments must come in the same order as
     * the fields they fill.
     */
    protected ItemSubmissionHistoryBinding(Object bindingComponent, View root, int localFieldCount, TextView userName,
            TextView timestamp, TextView action, TextView content, TextView feedback, ToggleButton attachmentsToggle,
            HistoryAttachmentsView etlAttachments) {
        super(bindingComponent, root, localFieldCount);
        this.userName = userName;
        this.timestamp = timestamp;
        this.action = action;
        this.content = content;
        this.feedback = feedback;
        this.attachmentsToggle = attachmentsToggle;
        this.etlAttachments = etlAttachments;
    }

    public abstract void setItem(@Nullable SubmissionHistoryItem item);

    @Nullable
    public SubmissionHistoryItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemSubmissionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate returns the binding for this layout. With attachToRoot false,
        // root only supplies layout params and the row is not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.item_submission_history, root, attachToRoot);
    }
}
