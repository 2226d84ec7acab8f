package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.schedule.ui.ClickListenerHolder;

/**
 * Base binding for a dialog with save and cancel buttons and a currency value.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    public final Button cancelButton;
    public String mCurrency;
    public final Button saveButton;
    public ClickListenerHolder viewModel;
    public final TextView valueView;

    public abstract void setCurrency(String str);

    public abstract void setViewModel(ClickListenerHolder clickListenerHolder);

    /**
     * The title image is taken but not kept.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button saveButton, Button cancelButton, ImageView title, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.valueView = valueView;
    }
}
