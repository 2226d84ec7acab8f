package app.list.adapter;

import android.view.View;

import app.finance.model.Category;

/**
 * Holds the click callback for a category row, which takes the clicked view and the category.
 */
public final class CategoryClickListener {
    public final r.p.b.Function2<View, Category, r.Unit> listener;

    public CategoryClickListener(r.p.b.Function2<? super View, ? super Category, r.Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.listener = (r.p.b.Function2<View, Category, r.Unit>) clickListener;
    }

}
