/*
 * Base class for the tag list binding, holding the tag RecyclerView and one TextView. It declares
 * no binding variables of its own, so it has no setter beyond the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractTagListBinding extends ViewDataBinding {

    public final TextView emptyText;

    public final RecyclerView tagList;

    public AbstractTagListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView tagList, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.tagList = tagList;
        this.emptyText = emptyText;
    }
}
