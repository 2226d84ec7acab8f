/*
 * Declares the data-binding base for the goal list item. It keeps typed references to the card's
 * views plus the two bound variables, an Account2 and an AccountActionListener. inflate builds the
 * row from R.layout.list_item_goal through DataBindingUtil, which returns the concrete binding,
 * such as AccountGoalBindingImpl in this package. Callers hand data in through the abstract
 * setters, and the getters only read back whatever was last stored in mAccount and mListener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.AccountActionListener;
import app.finance.model.Account2;

import com.torvoria.savingsapp.view.ProgressBarCustom;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class AccountGoalBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView goalFundText;
    public final TextView goalTitle;
    public final ImageButton deleteButton;
    public final TextView targetText;
    public final ImageView targetIcon;
    public final ImageView reminderIcon;
    public final ProgressBarCustom goalProgress;
    public final ConstraintLayout cardLayout;
    public final ImageButton editButton;
    /**
     * Holds the account last passed to setAccount; it stays null until one is set, and getAccount
     * then returns null.
     */
    public Account2 mAccount;
    public AccountActionListener mListener;

    static {
        DEFAULT_VALUE = 0;
    }

    public AccountGoalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView goalFundText, ImageButton editButton, ImageView imageView5, ConstraintLayout cardLayout, ProgressBarCustom goalProgress, ImageView reminderIcon, ImageView targetIcon, TextView targetText, ImageButton deleteButton, TextView goalTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goalFundText = goalFundText;
        this.editButton = editButton;
        this.cardLayout = cardLayout;
        this.goalProgress = goalProgress;
        this.reminderIcon = reminderIcon;
        this.targetIcon = targetIcon;
        this.targetText = targetText;
        this.deleteButton = deleteButton;
        this.goalTitle = goalTitle;
    }

    /**
     * With attachToRoot false the row comes back unattached, as a RecyclerView adapter needs, and
     * root only supplies the layout parameters.
     */
    public static AccountGoalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_goal, root, attachToRoot);
    }

    public Account2 getAccount() {
        return mAccount;
    }

    public AccountActionListener getListener() {
        return mListener;
    }

    public abstract void setAccount(Account2 account2);

    public abstract void setListener(AccountActionListener accountActionListener);
}
