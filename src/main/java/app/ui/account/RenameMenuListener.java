/*
 * Handles the popup menu of a category. The rename item opens the category dialog for that
 * category with no account and no selected category. Every menu click is reported as handled by
 * returning true.
 */
package app.ui.account;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.finance.model.Category;

import com.torvoria.savingsapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class RenameMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AccountsFragment fragment;
    public final Category budget;

    public RenameMenuListener(AccountsFragment accountFragment, Category category) {
        this.fragment = accountFragment;
        this.budget = category;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.getItemId() == R.id.action_rename) {
            AccountsFragment.access$showCategoryDialog(this.fragment, null, null, this.budget);
        }
        return true;
    }
}
