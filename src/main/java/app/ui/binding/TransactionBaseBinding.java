/*
 * Abstract base binding for the transaction screen. It holds the included filter binding, the
 * frame that hosts the transaction fragment, and the MainViewModel that a subclass stores in the
 * field named transaction through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.billing.MainViewModel;

public abstract class TransactionBaseBinding extends ViewDataBinding {
    public final SettingsBinding4 filterLayout;
    public final FrameLayout transactionFragment;
    public MainViewModel transaction;

    public TransactionBaseBinding(Object obj, View root, int variableCount, SettingsBinding4 filterTransaction, FrameLayout transactionFragment) {
        super(obj, root, variableCount);
        this.filterLayout = filterTransaction;
        this.transactionFragment = transactionFragment;
    }

    public abstract void setViewModel(MainViewModel vm);
}
