package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a detail row with a title, a subtitle, a divider and a nested list.
 */
public abstract class ItemDetailBinding extends ViewDataBinding {
    public final View divider;
    public final RecyclerView recyclerView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The parameter order differs from the field order: the first text view becomes the title and
     * the second the subtitle.
     */
    public ItemDetailBinding(Object obj, View view, int localFieldCount, View view2, RecyclerView recyclerView2, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.divider = view2;
        this.recyclerView = recyclerView2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
