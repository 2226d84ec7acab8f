/*
 * Routes a click inside an account row to one of three actions, chosen by the clicked view's id.
 * The goal option button opens a popup menu. The thumbnail pushes the account into the chart
 * data's entry event. The row root pushes it into the goal summary's transaction entry event. The
 * handler holds the fragment so it can reach its view model and context; any other id does
 * nothing, and the call still returns Unit.
 */
package app.ui.account;

import android.view.View;
import android.widget.PopupMenu;

import app.entry.viewmodel.TimestampEvents;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.viewmodel.transaction.TransactionEvents;

import com.torvoria.savingsapp.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountOptionsHandler extends Lambda<Unit> implements Function2<View, Account2, Unit> {
    public final AccountsFragment fragment;

    public AccountOptionsHandler(AccountsFragment accountFragment) {
        super(2);
        this.fragment = accountFragment;
    }

    @Override
    public Unit invoke(View clickedView, Account2 clickedAccount) {
        View view = (View) clickedView;
        Account2 account = (Account2) clickedAccount;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(account, "account");
        // The menu resource depends on the account's goal: goal_menu by default, and
        // goal_menu_achieved only when a goal exists and is marked achieved. An account with no
        // goal therefore gets the default menu.
        if (view.getId() == R.id.goalOption) {
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            Objects.requireNonNull(accountFragment);
            PopupMenu popupMenu = new PopupMenu(accountFragment.getContext(), view);
            Goal goal = account.goal;
            int menuRes = R.menu.goal_menu;
            if (goal != null && goal.isAchieved) {
                menuRes = R.menu.goal_menu_achieved;
            }
            popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
            // The listener is bound to this account, so the chosen item acts on the row that was
            // clicked.
            popupMenu.setOnMenuItemClickListener(new ActionMenuListener(accountFragment, account));
            popupMenu.show();
        }
        if (view.getId() == R.id.thumbnail) {
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            TimestampEvents chartData = accountFragment.getViewModel().chartData.chartData;
            Objects.requireNonNull(chartData);
            Intrinsics.checkNotNullParameter(account, "account");
            chartData.entry.setValue(account);
        }
        if (view.getId() == R.id.layRoot) {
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
