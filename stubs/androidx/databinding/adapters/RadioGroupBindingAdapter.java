// Stand-in for the androidx.databinding runtime (databinding-adapters is not served), written from its callers.
package androidx.databinding.adapters;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

/** Binding adapters for a RadioGroup's checked button. */
public class RadioGroupBindingAdapter {
    /** Sets the change listener; {@code attrChange} (two-way binding) hears of every change after it. */
    public static void setListeners(RadioGroup view, final RadioGroup.OnCheckedChangeListener listener, final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
            return;
        }
        view.setOnCheckedChangeListener((group, checkedId) -> {
            if (listener != null) {
                listener.onCheckedChanged(group, checkedId);
            }
            attrChange.onChange();
        });
    }
}
