/*
 * Wraps one Kotlin callback that takes the clicked View and its Category. The constructor rejects
 * null and narrows the wildcard types, so the field can be invoked with exactly those two types.
 */
package app.list.adapter;

import android.view.View;

import app.finance.model.Category;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener {
    public final kotlin.jvm.functions.Function2<View, Category, kotlin.Unit> listener;

    public CategoryClickListener(kotlin.jvm.functions.Function2<? super View, ? super Category, kotlin.Unit> clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.listener = (kotlin.jvm.functions.Function2<View, Category, kotlin.Unit>) clickListener;
    }

}
