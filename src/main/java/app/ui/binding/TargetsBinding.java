/*
 * Abstract binding for a targets screen, holding its button, target list, container and an
 * included account summary binding. It also carries AccountListeners and MainViewModel variables
 * for a concrete subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.MainViewModel;
import app.list.adapter.AccountListeners;

public abstract class TargetsBinding extends ViewDataBinding {
    public final ImageButton button;
    public final SummaryBinding accountSummary;
    public final ConstraintLayout container;
    public AccountListeners summary;
    public final RecyclerView targetList;
    public MainViewModel viewModel;

    /**
     * The ImageView argument is accepted to match the mapped views but is not stored.
     */
    public TargetsBinding(Object obj, View view, int i, ImageView imageView, ImageButton imageButton, SummaryBinding summaryBinding, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        super(obj, view, i);
        this.button = imageButton;
        this.accountSummary = summaryBinding;
        this.container = constraintLayout;
        this.targetList = recyclerView;
    }

    public abstract void setSummary(AccountListeners summaryListeners);

    public abstract void setViewModel(MainViewModel mainViewModel);
}
