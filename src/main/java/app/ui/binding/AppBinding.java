/*
 * Abstract data-binding base that only forwards its object, root view and integer to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AppBinding extends ViewDataBinding {
    public AppBinding(Object o, View view, int n) {
        super(o, view, n);
    }
}
