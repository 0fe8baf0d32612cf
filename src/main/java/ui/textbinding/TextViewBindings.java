package ui.textbinding;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.branelor.cleelumwa.R;

public class TextViewBindings {

    /**
     * Keeps at most one LengthFilter. An existing one is replaced in place when its limit differs,
     * and every other filter keeps its position.
     */
    public static void setMaxLength(TextView view, int maxLength) {
        boolean found = false;

        InputFilter[] filters = view.getFilters();
        if (filters != null) {

            // Find the length filter if we have one.
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof InputFilter.LengthFilter) {
                    // The array entry is only swapped when the limit differs, so repeated calls
                    // with the same value leave the existing filter object alone.
                    if (((InputFilter.LengthFilter) filter).getMax() != maxLength) {
                        // Our maximum has changed. Replace the length filter
                        // with a new one.
                        filters[i] = new InputFilter.LengthFilter(maxLength);
                    }
                    found = true;
                    break;
                }
            }

            // No length filter found. Add one to the existing ones.
            if (!found) {
                // Appends the new filter after the existing ones. For example, two filters become
                // three, with the LengthFilter at index 2.
                InputFilter[] oldFilters = filters;
                filters = new InputFilter[filters.length + 1];
                System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
                filters[filters.length - 1] = new InputFilter.LengthFilter(maxLength);
            }
        } else {
            // Create a new array with just a length filter.
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        }

        // Always calls setFilters, even when the array was left unchanged, so the view re-applies
        // the current filter set.
        view.setFilters(filters);
    }

    /**
     * Never returns null for a normal TextView. Empty text gives "".
     */
    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * The binding adapter of android:text: sets the text only when it changed, as setTextIfChanged.
     */
    public static void setText(TextView view, CharSequence text) {
        setTextIfChanged(view, text);
    }

    /**
     * Sets text on a TextView, checking for changes.
     */
    public static void setTextIfChanged(TextView view, CharSequence newText) {
        CharSequence oldText = view.getText();
        if (newText == oldText || (newText == null && oldText.length() == 0)) {
            return;
        }
        // Spanned text is compared with equals so that changes in styling alone still count as a
        // change, while plain text is compared character by character.
        if (newText instanceof Spanned) {
            if (newText.equals(oldText)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!haveContentsChanged(newText, oldText)) {
            return; // No content changes, so don't set anything.
        }
        view.setText(newText);
    }

    /**
     * Compare two strings to see if their text content differs.
     *
     * @return true if the text content differs, false otherwise.
     */
    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        // Exactly one null means changed, and both null means unchanged. The length check then
        // lets unequal lengths return early before any per-character scan.
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }

        int length = str1.length();
        if (length != str2.length()) return true;

        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any watcher this method installed earlier on the view. Passing only null
     * listeners only removes the old watcher.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChangedListener before, final OnTextChangedListener on,
                                      final AfterTextChangedListener after, final InverseBindingListener bindingListener) {
        final TextWatcher newValue;
        if (before == null && after == null && on == null && bindingListener == null) {
            newValue = null;
        } else {
            // The before/on/after listeners and the binding listener are notified when supplied.
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    BeforeTextChangedListener listener = before;
                    if (listener != null) {
                        listener.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    OnTextChangedListener listener = on;
                    if (listener != null) {
                        listener.onTextChanged(s, start, before, count);
                    }
                    if (bindingListener != null) {
                        bindingListener.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    AfterTextChangedListener listener = after;
                    if (listener != null) {
                        listener.afterTextChanged(s);
                    }
                }
            };
        }
        // The watcher is kept under R.id.textWatcher so the next call can find and remove it;
        // without the tag, watchers would pile up on each call.
        // Swap the watcher stored on the view for the new one.
        Object oldTag = view.getTag(R.id.textWatcher);
        view.setTag(R.id.textWatcher, newValue);
        TextWatcher oldValue = (TextWatcher) oldTag;
        // The old watcher is removed before the new one is added, so one text change never
        // notifies both.
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue);
        }

        if (newValue != null) {
            view.addTextChangedListener(newValue);
        }
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface BeforeTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }
}
