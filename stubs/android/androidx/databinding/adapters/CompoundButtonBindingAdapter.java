// Stands in for androidx.databinding.adapters.CompoundButtonBindingAdapter
// (androidx.databinding:databinding-adapters, not served here): android:checked set only on a change,
// so a two-way binding does not loop.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
