// Stand-in for the androidx.databinding runtime (databinding-runtime is not served), written from its callers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Creates the binding of a data-bound layout from its inflated views. Each module has one; a
 * mapper names the mappers of the modules it depends on in {@link #collectDependencies()}.
 * {@link DataBindingUtil} asks the app's mapper and its dependencies in turn.
 */
public abstract class DataBinderMapper {
    /** The binding for a layout whose root is one view, or null if the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout whose root is several views (a merge), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** The mappers of the modules this one depends on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
