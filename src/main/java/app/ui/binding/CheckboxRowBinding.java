/*
 * Holds the views of a list row, built on ViewDataBinding: a checkbox, two icons, a
 * ConstraintLayout and five text views. The constructor stores the views it is handed as public
 * final fields so adapter code can reach them directly. Three abstract setters are left to a
 * subclass, which binds a Schedule, an Account2 and an AccountListeners; the three public model
 * fields hold those.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.finance.model.Account2;
import app.finance.model.Schedule;
import app.list.adapter.AccountListeners;

public abstract class CheckboxRowBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public final CheckBox selectCheckBox;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView amountText;
    public final TextView statusText;
    public Schedule detailsViewModel;
    public Account2 categoryViewModel;
    public AccountListeners settingsViewModel;

    /**
     * The views arrive in a fixed argument order, and each is assigned by position. context, root
     * and index go straight to the ViewDataBinding constructor.
     */
    public CheckboxRowBinding(final Object context, final View root, final int index,
                              final CheckBox checkBox, final ImageView imageView, final ImageView imageView2,
                              final ImageView imageView3, final ConstraintLayout constraintLayout, final TextView textView,
                              final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5) {
        super(context, root, index);
        this.selectCheckBox = checkBox;
        this.leftIcon = imageView2;
        this.rightIcon = imageView3;
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.dateText = textView3;
        this.amountText = textView4;
        this.statusText = textView5;
    }

    public abstract void setDetailsViewModel(final Schedule detailsViewModel);

    public abstract void setSettingsViewModel(final AccountListeners settingsViewModel);

    public abstract void setCategoryViewModel(final Account2 categoryViewModel);
}
