/*
 * Confirms a single-choice dialog for an account's category. It reads the label at the shared
 * index, maps the label to an id through the amounts map, and asks the fragment's view model to
 * change the account's category. Two labels have no id in the map: the none key reopens the
 * category dialog, and the transfer key resets the category to 0.
 */
package app.ui.account;

import android.content.DialogInterface;

import app.finance.model.Account2;
import app.finance.model.Category;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final HashMap amounts;
    public final Ref.ObjectRef selectedBudget;
    public final Ref.IntRef index;
    public final Account2 account;
    public final String noneKey;
    public final List items;
    public final AccountsFragment fragment;
    public final String transferKey;

    public ChoiceClickListener(List list, Ref.IntRef index, HashMap hashMap, String noneKey, Ref.ObjectRef selectedBudget, String transferKey, AccountsFragment accountFragment, Account2 account2) {
        this.items = list;
        this.index = index;
        this.amounts = hashMap;
        this.noneKey = noneKey;
        this.selectedBudget = selectedBudget;
        this.transferKey = transferKey;
        this.fragment = accountFragment;
        this.account = account2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The shared index holds the last tapped row. For example, with rows [none, Food] and a
        // tap on row 1, the label Food and its mapped id are read.
        String str = (String) items.get(index.element);
        Long l = (Long) amounts.get(str);
        if (l == null) {
            if (Intrinsics.areEqual(str, noneKey)) {
                AccountsFragment.access$showCategoryDialog(this.fragment, this.account, (Category) this.selectedBudget.element, null);
            } else if (Intrinsics.areEqual(str, transferKey) && account.categoryId > ((long) 0)) {
                AccountsFragment accountFragment = this.fragment;
                int initialIndex = AccountsFragment.INITIAL_INDEX;
                accountFragment.getViewModel().changeCategory(account, 0L, (Category) selectedBudget.element);
            }
        } else if (account.categoryId != l.longValue()) {
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            accountFragment.getViewModel().changeCategory(account, l, (Category) selectedBudget.element);
        }
    }
}
