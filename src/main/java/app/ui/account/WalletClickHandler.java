/*
 * Handles clicks on a wallet row. A click on the wallet option view opens a popup from wallet_menu
 * whose items act on this account through WalletMenuItemClickListener. A click on any other view
 * publishes the account to the goal summary's transaction entry event, the same event
 * AccountOptionsHandler uses for the row root.
 */
package app.ui.account;

import android.view.View;
import android.widget.PopupMenu;

import app.finance.model.Account2;
import app.viewmodel.transaction.TransactionEvents;

import com.torvoria.savingsapp.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WalletClickHandler extends Lambda<Unit> implements Function2<View, Account2, Unit> {
    public final AccountsFragment fragment;

    public WalletClickHandler(AccountsFragment accountFragment) {
        super(2);
        this.fragment = accountFragment;
    }

    @Override
    public Unit invoke(View clickedView, Account2 clickedAccount) {
        View view = (View) clickedView;
        Account2 account = (Account2) clickedAccount;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(account, "account");
        if (view.getId() == R.id.walletOption) {
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            Objects.requireNonNull(accountFragment);
            PopupMenu popupMenu = new PopupMenu(accountFragment.getContext(), view);
            popupMenu.getMenuInflater().inflate(R.menu.wallet_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new WalletMenuItemClickListener(accountFragment, account));
            popupMenu.show();
        } else {
            // This branch catches every id except walletOption, unlike AccountOptionsHandler,
            // which ignores unknown ids. Adding another clickable child to the row will therefore
            // also emit the entry event.
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            TransactionEvents transactionEvents = accountFragment.getViewModel().goalSummary.events;
            Objects.requireNonNull(transactionEvents);
            Intrinsics.checkNotNullParameter(account, "account");
            transactionEvents.entry.setValue(account);
        }
        return Unit.INSTANCE;
    }
}
