/*
 * A two-argument callback: for a tapped account, it opens the tag list through the fragment's
 * navigation controller, passing the account's id in a Bundle under accountId.
 */
package app.tag;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.tag.AccountListFragment;

import app.finance.model.Account2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A tap on an account row of the account list opens the tag list of that account.
 */
public final class AccountTagNavigation extends Lambda<Unit> implements Function2<Account2, String, Unit> {
    public final AccountListFragment fragment;

    public AccountTagNavigation(AccountListFragment fragment) {
        // super(2) declares an arity of two, matching Function2.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Account2 account, String title) {
        Intrinsics.checkNotNullParameter(account, "account");
        Bundle args = new Bundle();
        // The key must match the one TagListFragmentArgs.fromBundle reads; without it, the tag
        // list receives account id 0.
        args.putLong("accountId", account.accountId);
        NavHostFragment.findNavController(fragment).navigate(R.id.action_accountListFragment_to_tagListFragment, args);
        return Unit.INSTANCE;
    }
}
