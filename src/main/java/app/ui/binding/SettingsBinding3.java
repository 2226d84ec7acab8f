/*
 * Declares the data-binding base for a settings panel with five radio buttons, two radio groups
 * and a container layout, plus a MainViewModel variable. The constructor only stores the views.
 * setSettings is abstract, so how mSettings is filled and shown is left to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class SettingsBinding3 extends ViewDataBinding {
    public final RadioButton radioWeekly;
    public final RadioButton radioMonthly;
    public final RadioButton radioYearly;
    public final RadioGroup periodGroup;
    public final LinearLayout container;
    public final RadioButton radioCustom;
    public final RadioButton radioNone;
    public final RadioGroup typeGroup;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    public MainViewModel mSettings;

    public SettingsBinding3(Object _bindingComponent, View _root, int _localFieldCount, RadioButton radioWeekly, RadioButton radioMonthly, RadioButton radioYearly, RadioGroup periodGroup, LinearLayout container, RadioButton radioCustom, RadioButton radioNone, RadioGroup typeGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioWeekly = radioWeekly;
        this.radioMonthly = radioMonthly;
        this.radioYearly = radioYearly;
        this.periodGroup = periodGroup;
        this.container = container;
        this.radioCustom = radioCustom;
        this.radioNone = radioNone;
        this.typeGroup = typeGroup;
    }

    public abstract void setSettings(MainViewModel mainViewModel);
}
