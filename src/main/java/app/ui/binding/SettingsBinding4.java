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

/**
 * Abstract binding for a settings layout exposing its checks, spinners and view-type radio group.
 */
public abstract class SettingsBinding4 extends ViewDataBinding {
    public MainViewModel mViewModel;


    public final CheckBox accountCheck;
    public final CheckBox entriesCheck;
    public final Spinner dateFormatSpinner;
    public final Spinner indexSpinner;
    public final Spinner languageSpinner;


    public final ConstraintLayout rootView;
    public final RadioButton textImage;
    public final RadioGroup viewType;



    /**
     * Several views are accepted only to keep the constructor signature and are not stored: the
     * image views, ProgrammingLanguage5 and the text radio button.
     */
    public SettingsBinding4(Object bindingComponent, View root, int localFieldCount, ImageView ImageView8, CheckBox accountCheck, CheckBox entriesCheck, ImageView languageIcon, Spinner dateFormatSpinner, TextView ProgrammingLanguage5, Spinner indexSpinner, Spinner languageSpinner, ImageView googleIcon, ConstraintLayout rootView, ImageView languageIcon4, RadioButton text, RadioButton textImage, RadioGroup viewType) {
        super(bindingComponent, root, localFieldCount);
        this.accountCheck = accountCheck;
        this.entriesCheck = entriesCheck;
        this.dateFormatSpinner = dateFormatSpinner;
        this.indexSpinner = indexSpinner;
        this.languageSpinner = languageSpinner;
        this.rootView = rootView;
        this.textImage = textImage;
        this.viewType = viewType;
    }

    /**
     * Implementations store the model in mViewModel before rebinding.
     */
    public abstract void setViewModel(MainViewModel viewModel);


}
