/*
 * Holds the description TextView for bindings of this layout; subclasses supply the view and the
 * binding behaviour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DescriptionBindingBase extends ViewDataBinding
{
    public final TextView descriptionText;
    
    public DescriptionBindingBase(final Object o, final View view, final int n, final TextView descriptionText) {
        super(o, view, n);
        this.descriptionText = descriptionText;
    }
}
