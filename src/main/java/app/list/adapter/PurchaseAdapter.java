/*
 * Backs a pager of illustrated pages with a plain list that the adapter owns. submitIllustrations
 * rebuilds that list from three parallel lists and then requests a full refresh.
 * onCreateViewHolder inflates list_item_purchase, and onBindViewHolder binds one IllustrationItem
 * per position. No diffing is done, so every submit rebinds all pages.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.ui.binding.AbstractPurchaseBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the onboarding and purchase-offer pagers, one illustrated page each.
 */
public final class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PageViewHolder> {
    public final Context context;
    /**
     * Cleared and refilled only by submitIllustrations, so getItemCount always matches the last
     * submission.
     */
    public final List<IllustrationItem> items = new ArrayList<>();

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final AbstractPurchaseBinding binding;

        public PageViewHolder(AbstractPurchaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public PurchaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the pages; the three lists are matched by index, and the shortest one sets the
     * number of pages.
     */
    public final void submitIllustrations(List<String> headers, List<String> contents, List<Drawable> illustrations) {
        items.clear();
        // For example, 3 headers, 3 contents and 2 drawables give 2 pages, and the third header
        // and content are dropped; any empty list gives no pages.
        int count = Math.min(headers.size(), Math.min(contents.size(), illustrations.size()));
        for (int i = 0; i < count; i++) {
            items.add(new IllustrationItem(headers.get(i), contents.get(i), illustrations.get(i)));
        }
        // A full refresh is needed because the list is replaced wholesale rather than diffed.
        notifyDataSetChanged();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractPurchaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_purchase, parent, false);
        return new PageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        holder.binding.setPurchase(items.get(position));
        // Applies the new page immediately, so a recycled holder does not show its previous page
        // until the next frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
