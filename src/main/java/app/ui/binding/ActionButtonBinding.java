/*
 * Abstract data binding for a row with title and subtitle text and an image action button. A
 * subclass implements setItem and setViewModel, which take a ProgressViewModel item and
 * AccountListeners handlers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.adapter.AccountListeners;
import app.list.adapter.progress.ProgressViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public static final int sDefaultCount;
    public final TextView subtitleView;
    public final TextView titleView;
    public ProgressViewModel itemModel;
    public AccountListeners itemViewModel;

    static {
        sDefaultCount = 0;
    }

    public abstract void setItem(ProgressViewModel item);

    public abstract void setViewModel(AccountListeners listeners);

    /**
     * Of the views passed in, only the title, the subtitle and the action button are kept as
     * fields; the plain button and the two extra text views are not stored.
     */
    public ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, TextView titleView, TextView subtitleView, ImageButton actionButton, TextView textView, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
    }
}
