/*
 * Turns the radio button checked in the report form into the integer report reason stored on the
 * fragment.
 */
package messagethread.ui;

import android.widget.RadioGroup;

import com.branelor.cleelumwa.R;
import com.branelor.rooms.message_thread.ui.ReportMessageFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReportRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportMessageFragment fragment;

    public ReportRadioListener(ReportMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ReportMessageFragment this$0 = fragment;
        int defaultPosition = ReportMessageFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_illegal) {
            this$0.setReportReason(4);
        } else if (checkedRadioButtonId == R.id.rb_inappropiate) {
            this$0.setReportReason(3);
        } else if (checkedRadioButtonId == R.id.rb_bullyng) {
            this$0.setReportReason(2);
        } else {
            // Any other id, including -1 when the group has been cleared, falls back to reason 5,
            // so the fragment always holds some reason after a change.
            this$0.setReportReason(5);
        }
    }
}
