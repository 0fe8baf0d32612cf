// Stands in for androidx.databinding.InverseBindingListener (androidx.databinding:databinding-runtime,
// not served here): told when a two-way bound view's value changed.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
