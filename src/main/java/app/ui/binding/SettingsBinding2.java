/*
 * Abstract binding for a settings layout that holds three check boxes, a radio group with two
 * radio buttons, a spinner, an image and a text view. It also holds a MainViewModel variable that
 * a subclass sets through setSettings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class SettingsBinding2 extends ViewDataBinding {
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final ConstraintLayout containerLayout;
    public final RadioGroup radioGroup;
    public final Spinner spinner;
    public MainViewModel mSettings;


    /**
     * Only six of the ten views are kept as fields; the image, the two radio buttons and the text
     * view are reachable only through the view hierarchy.
     */
    public SettingsBinding2(Object o, View view, int n, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox, ImageView imageView, ConstraintLayout containerLayout, RadioButton radioButton, RadioGroup radioGroup, RadioButton radioButton2, TextView textView, Spinner spinner) {
        super(o, view, n);
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.containerLayout = containerLayout;
        this.radioGroup = radioGroup;
        this.spinner = spinner;
    }

    public abstract void setSettings(MainViewModel settings);
}
