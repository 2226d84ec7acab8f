/*
 * Abstract base holding a radio group and one of its buttons, passed in by a subclass constructor,
 * plus a MainViewModel variable set through the abstract setSummaryModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class SortBinding extends ViewDataBinding {
    public SortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton firstButton
        , RadioButton secondButton
        , RadioGroup radioGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only the second radio button argument is kept, as viewList; firstButton is not stored in
        // any field.
        this.viewList = secondButton;
        this.radioGroup = radioGroup;
    }
    public final RadioButton viewList;
    public final RadioGroup radioGroup;
    public MainViewModel mSummaryModel;
    public abstract void setSummaryModel(MainViewModel SummaryModel);
}
