/*
 * Holds the views of a savings list screen for its data-binding subclasses, which pass them in
 * through the constructor. It also keeps a public SavingsListViewModel field and declares
 * setViewModel() for subclasses to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.account.viewmodel.SavingsListViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
    /**
     * Public and mutable; nothing in this class assigns it.
     */
    public SavingsListViewModel viewModel;
    // views
    public final RecyclerView budgetList;
    public final MaterialButton cancelButton;
    public final ImageView imageView;
    public final MaterialButton confirmButton;
    public final TextView titleText;

    public ListScreenBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, MaterialButton cancelButton, ImageView imageView, TextInputLayout inputLayout, ConstraintLayout rootLayout, MaterialButton confirmButton, TextView titleText) {
        // localFieldCount goes to ViewDataBinding and sets how many observable fields a subclass
        // can register, numbered from 0.
        super(bindingComponent, root, localFieldCount);
        this.budgetList = recyclerView;
        this.cancelButton = cancelButton;
        this.imageView = imageView;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(SavingsListViewModel ViewModel);
}
