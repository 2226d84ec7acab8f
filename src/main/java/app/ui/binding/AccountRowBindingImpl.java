/*
 * Binds a clickable row made of a LinearLayout root and one text view, driven by four variables:
 * category, filter, title and subtitle. Each setter stores its value, raises one bit in
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears those bits and updates
 * only the views whose bits were raised. Only the subtitle ever reaches a view. Filter, category
 * and title are read later, in onItemClick, the callback handed to the row's ItemClickListener,
 * which passes the account and title to the filter's listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.list.adapter.AccountEntry;
import app.ui.listeners.ItemClickListener;
import app.finance.model.Account2;

import com.torvoria.savingsapp.R;

import java.util.Objects;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class AccountRowBindingImpl extends CategoryBinding implements ItemClickListener.ItemClickCallback {

    public final LinearLayout mboundView0;
    public final View.OnClickListener mCallback1;

    public AccountRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array from the view tree: slot 0 is the root layout and
        // slot 1 is the text view passed up as titleView. No id table is needed because both views
        // are found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private AccountRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        // Tagging the root with this binding lets the data binding library find the existing
        // binding for that view again.
        root.setTag(R.id.dataBinding, this);
        // The click callback is built once with id 1 and reused on every rebind; onItemClick
        // ignores that id.
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so only the all-bindings bit 0x10 remains.
                // executeBindings treats that bit as a full refresh of both the listener and the
                // text.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so there is nothing observable whose change
        // could trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1, 5, 21 and 22 select category, filter, title and subtitle. Any other id returns
        // false, telling the caller this binding has no such variable.
        if (1 == variableId) {
            setCategory((Account2) variable);
        } else if (5 == variableId) {
            setFilter((AccountEntry) variable);
        } else if (21 == variableId) {
            setTitle((String) variable);
        } else if (22 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(Account2 Category) {
        this.mCategory = Category;
        synchronized(this) {
            // No branch in executeBindings tests bit 0x8, so a new category changes no view; it is
            // only used on the next click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setFilter(AccountEntry Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass raises
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subtitle = mSubtitle;

        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // The mask 0x14 combines subtitle (0x4) and all bindings (0x10). After setSubtitle alone
        // the dirty value is 0x4, so the text is rewritten; after setTitle alone it is 0x2, so
        // neither branch runs.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, subtitle);
        }
    }

    @Override
    public final void onItemClick(int arg0, View callbackArg_0) {
        AccountEntry filter = mFilter;
        String title = mTitle;
        Account2 category = mCategory;

        // A row without a filter ignores clicks. With a filter set, category must be non-null or
        // checkNotNullParameter throws before the listener runs, while a null title is passed
        // through unchanged.
        if (filter != null) {
            Objects.requireNonNull(filter);
            Intrinsics.checkNotNullParameter(category, "account");
            filter.listener.invoke(category, title);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): title
        flag 2 (0x4L): subtitle
        flag 3 (0x8L): category
        flag 4 (0x10L): all bindings
    flag mapping end*/
}
