// Stands in for androidx.databinding.DataBinderMapper (androidx.databinding:databinding-runtime), which
// no registry here serves: what each module's generated DataBinderMapperImpl implements, making the
// binding for a layout id from its inflated views, with the mappers of the modules it depends on.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root view's tag ("layout/<name>_0"), or 0 if this mapper has no such layout. */
    public abstract int getLayoutId(String tag);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
