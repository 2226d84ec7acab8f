/*
 * Abstract binding for a settings layout with two check boxes, three spinners and a radio group. A
 * subclass passes the views to the constructor and implements setViewModel, whose model type
 * matches the public viewModel field.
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

public abstract class SettingsBinding4 extends ViewDataBinding {
    public MainViewModel viewModel;


    public final CheckBox optionOneCheck;
    public final CheckBox optionTwoCheck;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;


    public final ConstraintLayout rootLayout;
    public final RadioButton viewList;
    public final RadioGroup choiceGroup;



    /**
     * Parameter names differ from the fields they fill: accountCheck and entriesCheck become
     * optionOneCheck and optionTwoCheck; dateFormatSpinner, indexSpinner and languageSpinner
     * become firstSpinner, secondSpinner and thirdSpinner; rootView becomes rootLayout, textImage
     * viewList and viewType choiceGroup.
     */
    public SettingsBinding4(Object bindingComponent, View root, int localFieldCount, ImageView ImageView8, CheckBox accountCheck, CheckBox entriesCheck, ImageView languageIcon, Spinner dateFormatSpinner, TextView ProgrammingLanguage5, Spinner indexSpinner, Spinner languageSpinner, ImageView googleIcon, ConstraintLayout rootView, ImageView languageIcon4, RadioButton text, RadioButton textImage, RadioGroup viewType) {
        super(bindingComponent, root, localFieldCount);
        this.optionOneCheck = accountCheck;
        this.optionTwoCheck = entriesCheck;
        this.firstSpinner = dateFormatSpinner;
        this.secondSpinner = indexSpinner;
        this.thirdSpinner = languageSpinner;
        this.rootLayout = rootView;
        this.viewList = textImage;
        this.choiceGroup = viewType;
    }

    /**
     * Implementations store the model in viewModel before rebinding.
     */
    public abstract void setViewModel(MainViewModel viewModel);


}
