/*
 * Exposes the report form's six views as final fields, set once in the constructor, so callers
 * reach the toolbar, reason choice, report text, counter and submit button without lookups. How
 * these views behave is left to the screen code.
 */
package app.rooms.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * The report form of a message: reason, text with its counter, submit. Layout fragment_report_message.
 */
public abstract class ReportMessageBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final android.widget.TextView reasonTitle;
    public final android.widget.RadioGroup reasonRadio;
    /**
     * etReport and charCounter are separate views; nothing here ties the counter to the length of
     * the text.
     */
    public final android.widget.EditText etReport;
    public final android.widget.TextView charCounter;
    public final android.widget.Button submitButton;

    public ReportMessageBinding(Object obj, View view, int i, com.google.android.material.appbar.MaterialToolbar toolbar, android.widget.TextView reasonTitle, android.widget.RadioGroup reasonRadio, android.widget.EditText etReport, android.widget.TextView charCounter, android.widget.Button submitButton) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.reasonTitle = reasonTitle;
        this.reasonRadio = reasonRadio;
        this.etReport = etReport;
        this.charCounter = charCounter;
        this.submitButton = submitButton;
    }
}
