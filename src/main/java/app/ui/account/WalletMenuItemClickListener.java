/*
 * Dispatches a choice from the wallet popup menu for one account. Chart, record list and delete
 * dialog go through fragment accessors, while editing emits the account id on the summary
 * calculator's editWalletEvent. The account is fixed when the listener is built, so each popup
 * acts on the row it was opened from.
 */
package app.ui.account;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.account.viewmodel.SignalHolder;
import app.finance.model.Account2;

import com.torvoria.savingsapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class WalletMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AccountsFragment fragment;
    public final Account2 account;

    public WalletMenuItemClickListener(AccountsFragment accountFragment, Account2 account2) {
        this.fragment = accountFragment;
        this.account = account2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullExpressionValue(menuItem, "it");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_chart) {
            AccountsFragment.access$showChart(this.fragment, this.account);
        } else if (itemId == R.id.action_edit_wallet) {
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            SignalHolder signalHolder = accountFragment.getViewModel().chartData.summaryCalculator;
            signalHolder.editWalletEvent.setValue(this.account.accountId);
        } else if (itemId == R.id.action_delete) {
            AccountsFragment.access$showDeleteAccountDialog(this.fragment, this.account);
        } else if (itemId == R.id.action_record) {
            AccountsFragment.access$showRecords(this.fragment, this.account);
        }
        // Every click is reported as handled, including ids that match no branch, so the menu does
        // not pass it on.
        return true;
    }
}
