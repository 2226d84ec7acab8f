/*
 * Shows a list of ListItem entries as tag rows in a RecyclerView, and ListAdapter uses
 * ListItemDiffCallback to diff each new list. onCreateViewHolder inflates one data-bound row
 * layout per holder, and onBindViewHolder fills it from the item at that position. The same
 * AccountEntry is passed to every row as its filter. A coroutine scope on the default dispatcher
 * is created at construction and kept alongside a Job field.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;

import app.ui.binding.CategoryBinding;
import app.finance.model.Account2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagListAdapter extends ListAdapter<ListItem, RecyclerView.ViewHolder> {
    public final AccountEntry tagListener;
    public Job job;
    public final CoroutineScope scope;

    public TagListAdapter(AccountEntry tagListener) {
        super(new ListItemDiffCallback());
        Intrinsics.checkNotNullParameter(tagListener, "tagListener");
        this.tagListener = tagListener;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders of any other type are left unbound; onCreateViewHolder here only creates
        // TagViewHolder.
        if (holder instanceof TagViewHolder) {
            ListItem item = getCurrentList().get(position);
            TagViewHolder viewHolder = (TagViewHolder) holder;
            Account2 account = item.getAccount();
            String tagText = item.getTagText();
            AccountEntry listener = this.tagListener;
            Intrinsics.checkNotNullParameter(account, "account");
            Intrinsics.checkNotNullParameter(listener, "tagListener");
            viewHolder.binding.setCategory(account);
            viewHolder.binding.setTitle(tagText);
            // The subtitle falls back to the account title. When tagText is null, the title is
            // null and the subtitle is account.title; otherwise both show the tag text.
            if (tagText == null) {
                viewHolder.binding.setSubtitle(account.title);
            } else {
                viewHolder.binding.setSubtitle(tagText);
            }
            viewHolder.binding.setFilter(listener);
            // Applies the bindings right away instead of on the next frame, so a recycled row does
            // not briefly show the previous item.
            viewHolder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored. attachToParent is false because RecyclerView adds the row itself.
        CategoryBinding binding = (CategoryBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_tag, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "ListItemTagBinding.infla\u2026tInflater, parent, false)");
        // The null marker only fills the constructor's second parameter, which the constructor
        // never reads.
        return new TagViewHolder(binding, null);
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public final CategoryBinding binding;

        public TagViewHolder(CategoryBinding binding, DefaultConstructorMarker marker) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
