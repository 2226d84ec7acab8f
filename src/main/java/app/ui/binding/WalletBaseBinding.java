/*
 * Abstract base for the wallet row binding. It holds the views of list_item_wallet passed in by a
 * subclass constructor, together with three bound variables: an Account2, a ChildExpand and an
 * AccountActionListener. Subclasses implement the setters, and the getters return the stored
 * fields. inflate creates the binding for the layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.AccountActionListener;
import app.ui.expand.ChildExpand;
import app.finance.model.Account2;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class WalletBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    public final TextView countText;
    public final ImageView iconView;
    public final RecyclerView childList;
    public final ImageButton expandButton;
    public final ImageView walletMarker;
    public final TextView fundText;
    public final ImageView walletIcon;
    public final ImageButton deleteButton;
    public final TextView titleText;
    public Account2 mAccount;
    public ChildExpand mBudgetItem;
    public AccountActionListener mAccountHandler;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Each stored view goes to the field of its role, in argument order by type; for example, the
     * second ImageView becomes iconView and the fifth becomes walletIcon.
     */
    public WalletBaseBinding(Object obj, View view, int localFieldCount, ImageView imageView, TextView textView, ImageView imageView2, RecyclerView recyclerView, ImageButton imageButton, ImageView imageView3, TextView textView2, ImageView imageView4, ImageView imageView5, ImageButton imageButton2, TextView textView3) {
        super(obj, view, localFieldCount);
        this.countText = textView;
        this.iconView = imageView2;
        this.childList = recyclerView;
        this.expandButton = imageButton;
        this.walletMarker = imageView3;
        this.fundText = textView2;
        this.walletIcon = imageView5;
        this.deleteButton = imageButton2;
        this.titleText = textView3;
    }

    public static WalletBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns whatever binding DataBindingUtil creates for list_item_wallet, cast here to this
        // base type.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_wallet, root, attachToRoot);
    }

    public Account2 getAccount() {
        return mAccount;
    }

    public AccountActionListener getAccountHandler() {
        return mAccountHandler;
    }

    public ChildExpand getBudgetItem() {
        return mBudgetItem;
    }

    public abstract void setAccount(Account2 account2);

    public abstract void setAccountHandler(AccountActionListener itemListeners);

    public abstract void setBudgetItem(ChildExpand childExpand);
}
