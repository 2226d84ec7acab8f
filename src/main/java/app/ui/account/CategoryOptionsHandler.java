/*
 * Handles clicks inside a category row. Only a click on the category option view opens a popup
 * anchored to that view, inflated from category_menu and wired to a RenameMenuListener bound to
 * the clicked category. Any other view id is ignored, and the call always returns Unit.
 */
package app.ui.account;

import android.view.View;
import android.widget.PopupMenu;

import app.finance.model.Category;

import com.torvoria.savingsapp.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CategoryOptionsHandler extends Lambda<Unit> implements Function2<View, Category, Unit> {
    public final AccountsFragment fragment;

    public CategoryOptionsHandler(AccountsFragment accountFragment) {
        super(2);
        this.fragment = accountFragment;
    }

    @Override
    public Unit invoke(View clickedView, Category clickedCategory) {
        View view = (View) clickedView;
        Category category = (Category) clickedCategory;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(category, "category");
        if (view.getId() == R.id.categoryOption) {
            AccountsFragment accountFragment = this.fragment;
            int initialIndex = AccountsFragment.INITIAL_INDEX;
            Objects.requireNonNull(accountFragment);
            // Anchoring the popup to the clicked view places the menu next to the row's option
            // button.
            PopupMenu popupMenu = new PopupMenu(accountFragment.getContext(), view);
            popupMenu.getMenuInflater().inflate(R.menu.category_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new RenameMenuListener(accountFragment, category));
            popupMenu.show();
        }
        return Unit.INSTANCE;
    }
}
