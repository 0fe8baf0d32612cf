/*
 * Binds the question box's three values to its views. Each setter stores its value, sets its own
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views whose inputs changed. Typing in the question field feeds its length
 * back through setCurrentCharactersCount, so the counter follows the text.
 */
package coreuibinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HaveQuestionViewBindingImpl extends HaveQuestionViewBinding {

    /**
     * Views that have ids but no binding expressions. mapBindings puts them in slots 4, 5 and 6,
     * which the casts below rely on.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the count, 2 the expanded flag, 4 the limit and 8 invalidate-all.
     */
    public long mDirtyFlags;
    public final LinearLayout mboundView0;
    public final LinearLayout mboundView2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.branelor.cleelumwa.R.id.tv_have_question, 4);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.iv_expand_arrow, 5);
        sViewsWithIds.put(com.branelor.cleelumwa.R.id.btn_send, 6);
    }

    public HaveQuestionViewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root, the question field, the inner layout and the counter hold tagged
        // views in 0 to 3, and the id views fill 4 to 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private HaveQuestionViewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The slot indexes must match the layout. The button is 6, the question field 1, the arrow
        // 5, the counter 3 and the heading 4.
        super(dataBindingComponent, view, 0, (Button) bindings[6], (EditText) bindings[1], (ImageView) bindings[5],
                (TextView) bindings[3], (TextView) bindings[4]);
        // This start value is overwritten at once by invalidateAll below.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.etQuestionText.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCharacterCount.setTag(null);
        // android:afterTextChanged: the counter follows the typed text.
        this.etQuestionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as 0 characters, so the counter still shows a number.
                setCurrentCharactersCount(s == null ? 0 : s.length());
            }
        });
        // Stores the binding on its root so the library can find it from the view.
        view.setTag(com.branelor.cleelumwa.R.id.dataBinding, this);
        // Sets bit 8 so the first pass binds visibility and the counter text.
        invalidateAll();
    }

    @Override // coreuibinding.HaveQuestionViewBinding
    public void setCurrentCharactersCount(Integer currentCharactersCount) {
        this.mCurrentCharactersCount = currentCharactersCount;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // coreuibinding.HaveQuestionViewBinding
    public void setIsExpanded(Boolean isExpanded) {
        this.mIsExpanded = isExpanded;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override // coreuibinding.HaveQuestionViewBinding
    public void setTextLimit(Integer textLimit) {
        this.mTextLimit = textLimit;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Integer currentCharactersCount = this.mCurrentCharactersCount;
        Boolean isExpanded = this.mIsExpanded;
        Integer textLimit = this.mTextLimit;
        // Mask 10 is bits 2 and 8, so visibility changes only when the expanded flag was set or on
        // a full rebind.
        if ((dirtyFlags & 10) != 0) {
            // A null isExpanded unboxes to false, so both the field and the inner layout start out
            // GONE.
            int visibility = ViewDataBinding.safeUnbox(isExpanded) ? View.VISIBLE : View.GONE;
            this.etQuestionText.setVisibility(visibility);
            this.mboundView2.setVisibility(visibility);
        }
        // Mask 13 is bits 1, 4 and 8. For example, a count of 12 and a limit of 500 format
        // characters_count with 12 and 500, while a null limit is formatted as 0.
        if ((dirtyFlags & 13) != 0) {
            this.tvCharacterCount.setText(getRoot().getResources().getString(
                    com.branelor.cleelumwa.R.string.characters_count,
                    ViewDataBinding.safeUnbox(currentCharactersCount), ViewDataBinding.safeUnbox(textLimit)));
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside both masks in executeBindings, so a full rebind refreshes every
            // view.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so outside changes never mark this binding dirty.
        return false;
    }
}
