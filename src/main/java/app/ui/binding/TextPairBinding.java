/*
 * Declares the data-binding base for a row of two labels in a ConstraintLayout, with one String
 * variable for each label. setFirstText and setSecondText are abstract; TextPairBindingImpl stores
 * the values in mFirstText and mSecondText and pushes them to the labels.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    public final TextView firstLabel;
    public final ConstraintLayout container;
    public final TextView secondLabel;
    public String mFirstText;
    public String mSecondText;

    public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstLabel, ConstraintLayout container, TextView textView2, TextView textView3, TextView secondLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.container = container;
        this.secondLabel = secondLabel;
    }

    public abstract void setFirstText(String str);

    public abstract void setSecondText(String str);
}
