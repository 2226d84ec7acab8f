/*
 * Binds a list of image path strings to rows of one fixed layout, chosen when the adapter is
 * built. getItemViewType returns that fixed type for every position, so onCreateViewHolder
 * inflates either the form row or the pager page for all items. onBindViewHolder then picks its
 * branch by the holder class it receives. Rows are compared as plain strings through
 * TextDiffCallback, so submitting the same paths again changes nothing.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.common.tools.outline.StringFormatter;
import app.ui.binding.ItemBinding2;
import app.ui.binding.SettingsItemBinding;
import app.ui.expand.ChildExpand;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for a list of image paths, shown either as form rows with a delete button (view type 0)
 * or as pages of the goal detail's image pager (view type 1); all rows share the single view type
 * given at construction.
 */
public final class ImageAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
    /**
     * Returned for every position; 0 and 1 are the only values onCreateViewHolder accepts, and any
     * other value throws when the first row is created.
     */
    public final int viewType;
    /**
     * Handed to every bound row: as the entry of a form row and as the item view model of a pager
     * page.
     */
    public final ImageClickListener clickListener;
    /**
     * The expand state that the pager pages follow (view type 1 only); null leaves them collapsed.
     */
    public ChildExpand expand;

    public static final class ImageFormViewHolder extends RecyclerView.ViewHolder {
        public final SettingsItemBinding binding;

        /**
         * The marker parameter is never read; callers pass null.
         */
        public ImageFormViewHolder(SettingsItemBinding binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class ImageItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemBinding2 binding;

        public ImageItemViewHolder(ItemBinding2 binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ImageAdapter(int viewType, ImageClickListener clickListener) {
        super(new TextDiffCallback());
        this.viewType = viewType;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int i) {
        // Every row reports the same type, so one adapter never mixes form rows and pager pages.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The checked call below throws if the current list holds a null path at this position.
        String data = getItem(i);
        Intrinsics.checkNotNullExpressionValue(data, "getItem(position)");
        if (holder instanceof ImageFormViewHolder) {
            SettingsItemBinding binding = ((ImageFormViewHolder) holder).binding;
            binding.setLabel(data);
            binding.setEntry(this.clickListener);
            binding.executePendingBindings();
        }
        // There is no else, but the two holder classes are separate final types, so at most one
        // branch runs for a holder.
        if (holder instanceof ImageItemViewHolder) {
            ItemBinding2 binding = ((ImageItemViewHolder) holder).binding;
            binding.setLabel(data);
            binding.setItemViewModel(this.clickListener);
            // The field is read only at bind time, so rows already on screen keep the expand state
            // they were bound with until they are bound again.
            binding.setItem(this.expand);
            binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = StringFormatter.layoutInflaterOf(parent, "parent");
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Type 0 inflates list_form_image as the form row, and type 1 inflates list_item_image as
        // the pager page.
        if (i == 0) {
            SettingsItemBinding inflate = (SettingsItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_form_image, parent, false, component);
            Intrinsics.checkNotNullExpressionValue(inflate, "ListFormImageBinding.infl…tInflater, parent, false)");
            return new ImageFormViewHolder(inflate, null);
        } else if (i == 1) {
            ItemBinding2 inflate = (ItemBinding2) DataBindingUtil.inflate(inflater, R.layout.list_item_image, parent, false, component);
            Intrinsics.checkNotNullExpressionValue(inflate, "ListItemImageBinding.infl…tInflater, parent, false)");
            return new ImageItemViewHolder(inflate, null);
        }
        // Reached for any type other than 0 or 1, for example 2, so an adapter built with such a
        // viewType fails as soon as it creates its first row.
        throw new ClassCastException(StringFormatter.concat("Unknown viewType ", i));
    }
}
