/*
 * Holds the views of a small form: a label, a close button, a container layout, a submit button
 * and a category Spinner, exposed as public final fields. A subclass implements setItemViewModel
 * to bind a ScheduleForm, and itemViewModel holds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.viewmodel.schedule.ScheduleForm;

public abstract class SpinnerFormBinding extends ViewDataBinding {

    public final TextView labelText;
    public final ImageButton closeButton;
    public final ConstraintLayout containerLayout;
    public final MaterialButton submitButton;
    public final Spinner categorySpinner;
    public ScheduleForm itemViewModel;

    /**
     * The views are assigned by argument position, and context, root and index go straight to
     * ViewDataBinding.
     */
    public SpinnerFormBinding(final Object context, final View root, final int index,
                              final TextView textView, final ImageButton imageButton, final ConstraintLayout constraintLayout, final MaterialButton materialButton, final Spinner spinner, final TextView textView2, final TextView textView3) {
        super(context, root, index);
        this.labelText = textView;
        this.closeButton = imageButton;
        this.containerLayout = constraintLayout;
        this.submitButton = materialButton;
        this.categorySpinner = spinner;
    }

    public abstract void setItemViewModel(final ScheduleForm itemViewModel);
}
