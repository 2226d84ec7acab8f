package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for a detail row with a title, a subtitle, a divider and a nested list.
 */
public abstract class ItemDetailBinding extends ViewDataBinding {
    public final View calendarLay;
    public final RecyclerView scheduleList;
    public final TextView textEmpty;
    public final TextView selectedDateText;

    /**
     * The parameter order differs from the field order: the first text view becomes the selected
     * date text and the second the empty text.
     */
    public ItemDetailBinding(Object obj, View view, int localFieldCount, View view2, RecyclerView recyclerView2, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.calendarLay = view2;
        this.scheduleList = recyclerView2;
        this.selectedDateText = textView;
        this.textEmpty = textView2;
    }
}
