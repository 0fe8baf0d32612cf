/*
 * Declares the question box's views: a send button, the question field, an expand arrow, a
 * character counter and the heading. It also holds three bound values: the typed count, whether
 * the box is expanded and the text limit. The getters read them back, and the abstract setters,
 * implemented by HaveQuestionViewBindingImpl, write them and schedule a rebind.
 */
package coreuibinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HaveQuestionViewBinding extends ViewDataBinding {
    public final Button btnSend;
    public final EditText etQuestionText;
    public final ImageView ivExpandArrow;
    public final TextView tvCharacterCount;
    public final TextView tvHaveQuestion;
    protected Integer mCurrentCharactersCount;
    protected Boolean mIsExpanded;
    protected Integer mTextLimit;

    protected HaveQuestionViewBinding(Object obj, View view, int i, Button btnSend, EditText etQuestionText,
            ImageView ivExpandArrow, TextView tvCharacterCount, TextView tvHaveQuestion) {
        super(obj, view, i);
        this.btnSend = btnSend;
        this.etQuestionText = etQuestionText;
        this.ivExpandArrow = ivExpandArrow;
        this.tvCharacterCount = tvCharacterCount;
        this.tvHaveQuestion = tvHaveQuestion;
    }

    public Integer getCurrentCharactersCount() {
        return this.mCurrentCharactersCount;
    }

    public Boolean getIsExpanded() {
        return this.mIsExpanded;
    }

    public Integer getTextLimit() {
        return this.mTextLimit;
    }

    /**
     * Abstract so that each write can also set the value's dirty bit in the implementation.
     */
    public abstract void setCurrentCharactersCount(Integer currentCharactersCount);

    public abstract void setIsExpanded(Boolean isExpanded);

    public abstract void setTextLimit(Integer textLimit);
}
