/*
 * Concrete binding for the filter section: a ScrollView root, a container, and an included
 * filter_chart layout whose binding is a child of this one. The MainViewModel is stored, marked
 * dirty and handed to the child during executeBindings. Pending checks, invalidation and the
 * lifecycle owner are all passed down to the child, so both bindings update together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;

public class FilterSectionBindingImpl extends FilterSectionBinding {
    /**
     * Sized for three mapped views; the static block records that the view at index 1 includes
     * filter_chart, whose binding is placed at index 2.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    /**
     * Bits: 1 child binding changed, 2 viewModel replaced, 4 full invalidation; -1 until the
     * constructor resets it.
     */
    public long dirtyFlags = -1;
    public final ScrollView scrollView;

    // initialise inclusion/exclusion data
    static {
        includes.setIncludes(1, new String[]{"filter_chart"}, new int[]{2}, new int[]{R.layout.filter_chart});
    }

    /**
     * Constructor for FilterSectionBindingImpl.
     *
     * @param bindingComponent data-binding component
     * @param root             root view of the layout
     */
    public FilterSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, null));
    }

    // the mapped views are looked up once and shared by the super call and the fields
    private FilterSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // constructor
        super(bindingComponent, root, 1, (FilterChartBinding) bindings[2], (ConstraintLayout) bindings[1]);
        // Registers the included binding as contained in this one.
        setContainedBinding(this.filterChart);
        this.container.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // change field
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        FilterChartBinding filterChartBinding = (FilterChartBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // set lifecycle owner
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData observed inside the included chart follows the same lifecycle.
        this.filterChart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainViewModel newVariable) {
        // set viewModel
        this.viewModel = newVariable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // bind views
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel mainViewModel = this.viewModel;
        // Mask 6: the child receives the view model only when it was replaced or on a full pass;
        // bit 1 alone skips this.
        if ((j & 6) != 0) {
            this.filterChart.setViewModel(mainViewModel);
        }
        // Runs whatever the flags are, so pending work in the child is bound in the same pass.
        executeBindingsOn(this.filterChart);
    }

    @Override
    public boolean hasPendingBindings() {
        // check for pending bindings
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The section counts as pending if either it or its included chart has unbound changes.
        if (this.filterChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // invalidate all
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // Invalidating the child as well makes the next pass rebind it fully, not just its view
        // model.
        this.filterChart.invalidateAll();
        requestRebind();
    }
}
