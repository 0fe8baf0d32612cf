// Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler generates for
// an app: the getters of the binding adapters that are instance methods. This app's adapters are all
// static, so the component has none; bindings receive null (DataBindingUtil.sDefaultComponent).
package androidx.databinding;

public interface DataBindingComponent {
}
