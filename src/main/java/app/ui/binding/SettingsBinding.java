/*
 * Abstract binding for a layout with OK and Cancel buttons and a value text view, driven by a
 * currency string and a ClickListenerHolder set through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.schedule.ui.ClickListenerHolder;

public abstract class SettingsBinding extends ViewDataBinding {
    public final Button buttonOk;
    public String mCurrency;
    public final Button buttonCancel;
    public ClickListenerHolder mViewModel;
    public final TextView valueView;

    /**
     * These getters only read mCurrency and mViewModel; nothing in this class assigns them, so
     * both are null unless a subclass writes them.
     */
    public String getCurrency() {
        return mCurrency;
    }

    public ClickListenerHolder getViewModel() {
        return mViewModel;
    }

    public abstract void setCurrency(String str);

    public abstract void setViewModel(ClickListenerHolder clickListenerHolder);

    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonCancel, Button buttonOk, ImageView title, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCancel = buttonCancel;
        this.buttonOk = buttonOk;
        this.valueView = valueView;
    }
}
