/*
 * Base binding for a progress list row that keeps only the label text view and the
 * ProgressItemViewModel a subclass stores through setProgressItemViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.adapter.progress.ProgressItemViewModel;

public abstract class ListItemBindingBase extends ViewDataBinding
{
    public static final int NONE = 0;
    public final TextView labelText;
    public ProgressItemViewModel progressItemViewModel;
    
    /**
     * The ImageView argument is not kept in any field.
     */
    public ListItemBindingBase(final Object o, final View view, final int n, final ImageView imageView, final TextView labelText) {
        super(o, view, n);
        this.labelText = labelText;
    }
    
    public abstract void setProgressItemViewModel(final ProgressItemViewModel p0);
}
