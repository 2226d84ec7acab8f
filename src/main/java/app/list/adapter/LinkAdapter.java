/*
 * Shows a list of strings in one of two row styles, fixed for the whole adapter. Type 0 inflates
 * list_form_link and binds the string as a link together with the LinkActions, and type 1 inflates
 * list_item_link and binds it as a plain title. getItemViewType reports the constructor's viewType
 * for every position, which steers onCreateViewHolder to the matching layout. onBindViewHolder
 * then fills whichever holder class it receives.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.ui.binding.ItemBinding;
import app.ui.binding.TitleBinding;

import app.common.tools.outline.StringFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LinkAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Must be 0 or 1, because any other value makes onCreateViewHolder throw when the first row is
     * created.
     */
    public final int viewType;
    /**
     * Only type-0 rows use this, and it is not checked for null here.
     */
    public final LinkActions clickListener;

    public static final class LinkFormViewHolder extends RecyclerView.ViewHolder {
        public final ItemBinding binding;

        public LinkFormViewHolder(ItemBinding binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class LinkItemViewHolder extends RecyclerView.ViewHolder {

        public final TitleBinding binding;

        public LinkItemViewHolder(TitleBinding binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public LinkAdapter(int viewType, LinkActions clickListener) {
        super(new TextDiffCallback());
        this.viewType = viewType;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int i) {
        // Every row gets the same type, so one adapter never mixes form and title rows. For
        // example, new LinkAdapter(1, actions) shows only list_item_link rows.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The two checks are separate ifs, not else-if. A holder matches at most one of them
        // because the two holder classes are unrelated.
        if (holder instanceof LinkAdapter.LinkFormViewHolder) {
            LinkAdapter.LinkFormViewHolder formHolder = (LinkAdapter.LinkFormViewHolder) holder;
            String data = getItem(i);
            Intrinsics.checkNotNullExpressionValue(data, "getItem(position)");
            LinkActions clickListener = this.clickListener;
            Intrinsics.checkNotNullParameter(data, "data");
            formHolder.binding.setLink(data);
            // The same LinkActions instance goes to every form row.
            formHolder.binding.setClickListener(clickListener);
            formHolder.binding.executePendingBindings();
        }
        // Title rows receive only the text and no listener.
        if (holder instanceof LinkAdapter.LinkItemViewHolder) {
            LinkAdapter.LinkItemViewHolder holder2 = (LinkAdapter.LinkItemViewHolder) holder;
            String data2 = getItem(i);
            Intrinsics.checkNotNullExpressionValue(data2, "getItem(position)");
            Intrinsics.checkNotNullParameter(data2, "data");
            holder2.binding.setTitle(data2);
            // Pushes the title into the views now, so a recycled row does not briefly show its
            // previous string.
            holder2.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // i is the value getItemViewType returned, which here is always the constructor's
        // viewType.
        if (i == 0) {
            LayoutInflater inflater = StringFormatter.layoutInflaterOf(parent, "parent");
            int defaultId = ItemBinding.DEFAULT_ID;
            DataBindingComponent component = DataBindingUtil.getDefaultComponent();
            ItemBinding inflate = (ItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_form_link, parent, false, component);
            Intrinsics.checkNotNullExpressionValue(inflate, "ListFormLinkBinding.infl…tInflater, parent, false)");
            return new LinkFormViewHolder(inflate, null);
        } else if (i == 1) {
            LayoutInflater from = StringFormatter.layoutInflaterOf(parent, "parent");
            int rootIncludeId = TitleBinding.DEFAULT_TYPE;
            DataBindingComponent component = DataBindingUtil.getDefaultComponent();
            TitleBinding inflate = (TitleBinding) DataBindingUtil.inflate(from, R.layout.list_item_link, parent, false, component);
            Intrinsics.checkNotNullExpressionValue(inflate, "ListItemLinkBinding.infl…tInflater, parent, false)");
            return new LinkItemViewHolder(inflate, null);
        } else {
            // Any viewType other than 0 or 1 ends here as a ClassCastException, raised when the
            // first row is created rather than in the constructor.
            throw new ClassCastException(StringFormatter.concat("Unknown viewType ", i));
        }
    }
}
