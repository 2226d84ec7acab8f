/*
 * Fills one expandable transaction row from a Transaction, a ChildExpand item, a selected flag and
 * a TransactionListeners. executeBindings() writes the date, the amount in the currency chosen in
 * shared preferences, the note, the tags and the account title. It also raises the card while the
 * row is selected and shows the buttons and note only while the item is expanded. A click on the
 * row toggles the item, and both buttons hand the clicked view and the transaction to
 * listener.clickListener. Only the item is observed, on slot 0, so a change it reports redraws the
 * row without any setter being called.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chart.util.ThemeColors;
import app.finance.model.Account2;
import app.finance.model.Transaction;
import app.list.adapter.TransactionListeners;
import app.ui.expand.ChildExpand;
import app.ui.listeners.ItemClickListener;
import app.common.tools.outline.StringFormatter;

import com.google.android.material.button.MaterialButton;
import com.torvoria.savingsapp.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Locale;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Data-binding class for one transaction row. Each setter sets a bit in mDirtyFlags and executeBindings()
 * redraws only the views whose bits are set: 0x1 item, 0x2 selected, 0x4 listener, 0x8
 * transaction, 0x10 item field 10, 0x20 full rebind.
 */
public class TransactionItemBinding extends BaseDetailBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Gives the bottomSpace view slot 9 of the bindings array, which the constructor passes as the
     * ImageView right after the root layout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so the first pass through executeBindings() touches every view.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener itemClickListener;
    public final View.OnClickListener deleteClickListener;
    public final View.OnClickListener editClickListener;

    static {
        viewIdMap.put(R.id.bottomSpace, 9);
    }

    public TransactionItemBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    private TransactionItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The 1 is the number of observed local fields, and only the item uses it, as slot 0.
        super(bindingComponent, view, 1, (ConstraintLayout) bindings[0], (ImageView) bindings[9], (TextView) bindings[5], (MaterialButton) bindings[8], (MaterialButton) bindings[7], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[3], (ImageView) bindings[2], (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.amountText.setTag(null);
        this.noteText.setTag(null);
        this.tagText.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The numbers are the ids onItemClick() receives: 1 for the row, 3 for confirmButton and 2
        // for cancelButton.
        this.itemClickListener = new ItemClickListener(this, 1);
        this.deleteClickListener = new ItemClickListener(this, 3);
        this.editClickListener = new ItemClickListener(this, 2);
        // Leaves only 0x20 set and schedules the first pass, which then draws every view.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId == 0) {
            final ChildExpand changedItem = (ChildExpand) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                    return true;
                }
            }
            if (fieldId == 10) {
                synchronized (this) {
                    this.mDirtyFlags |= 0x10L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 5, 8, 9 and 23 are the same ones each setter passes to notifyPropertyChanged().
        // An unknown id returns false.
        if (5 == variableId) {
            setListener((TransactionListeners) variable);
        } else if (8 == variableId) {
            setSelected((Boolean) variable);
        } else if (9 == variableId) {
            setItem((ChildExpand) variable);
        } else if (23 == variableId) {
            setTransaction((Transaction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(final TransactionListeners listener) {
        // The listener is only read at click time. Its bit 0x4 matches none of the masks in
        // executeBindings(), so setting it redraws nothing.
        this.mListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    @Override
    public void setSelected(final Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(8);
        this.requestRebind();
    }

    @Override
    public void setItem(final ChildExpand item) {
        // Moves the slot 0 observer from the previous item to this one, so only the current item's
        // changes mark the row dirty. A null item drops the observer.
        this.updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        this.requestRebind();
    }

    @Override
    public void setTransaction(final Transaction transaction) {
        this.mTransaction = transaction;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(23);
        this.requestRebind();
    }

    @Override
    public final void onItemClick(final int id, final View view) {
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    final TransactionListeners listener = this.mListener;
                    final Transaction transaction = this.mTransaction;
                    if (listener != null) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        Intrinsics.checkNotNullParameter(transaction, "transaction");
                        listener.clickListener.invoke(view, transaction);
                    }
                }
            } else {
                final TransactionListeners listener = this.mListener;
                final Transaction transaction = this.mTransaction;
                if (listener != null) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(transaction, "transaction");
                    listener.clickListener.invoke(view, transaction);
                }
            }
        } else {
            final ChildExpand item = this.mItem;
            if (item != null) {
                item.toggle(view);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock lets a change during this pass set fresh bits and
        // cause another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        final Boolean selected = this.mSelected;
        String note = null;
        final ChildExpand item = this.mItem;
        final Transaction transaction = this.mTransaction;
        // 0x22 means the selected flag changed or a full rebind. safeUnbox treats a null selected
        // as false, so such a row keeps elevation 0.
        final long selectedFlags = dirtyFlags & 0x22L;
        float elevation = 0.0f;
        if (selectedFlags != 0x0L) {
            final boolean isSelected = safeUnbox(selected);
            if (selectedFlags != 0x0L) {
                dirtyFlags |= isSelected ? 0x80L : 0x40L;
            }
            if (isSelected) {
                elevation = this.rootLayout.getResources().getDimension(R.dimen.cardElevation);
            }
        }
        // 0x31 means the item was replaced, the item's field 10 changed, or a full rebind. With no
        // item, expanded counts as false, so the views are hidden with 8, which is View.GONE.
        final long expandedFlags = dirtyFlags & 0x31L;
        int expandedVisibility;
        if (expandedFlags != 0x0L) {
            final boolean expanded;
            if (item != null) {
                expanded = item.expanded;
            } else {
                expanded = false;
            }
            if (expandedFlags != 0x0L) {
                dirtyFlags |= expanded ? 0x200L : 0x100L;
            }
            // The action buttons and the note are only shown while the item is expanded
            if (!expanded) {
                expandedVisibility = 8;
            } else {
                expandedVisibility = 0;
            }
        } else {
            // This 0 is never applied, because the visibility block below uses the same 0x31 mask.
            expandedVisibility = 0;
        }
        // 0x28 means the transaction was replaced or a full rebind. Note stays null when there is
        // no transaction.
        final long transactionFlags = dirtyFlags & 0x28L;
        if (transactionFlags != 0x0L && transaction != null) {
            note = transaction.note;
        }
        // View.setElevation exists only from API 21, so older devices skip it. Unselected rows get
        // 0, and selected rows get the cardElevation dimension.
        if ((dirtyFlags & 0x22L) != 0x0L && getBuildSdkInt() >= 21) {
            this.rootLayout.setElevation(elevation);
        }
        if ((dirtyFlags & 0x20L) != 0x0L) {
            this.rootLayout.setOnClickListener(this.itemClickListener);
            // confirmButton and cancelButton get ids 3 and 2, and onItemClick() sends both to the
            // same callback.
            this.confirmButton.setOnClickListener(this.deleteClickListener);
            this.cancelButton.setOnClickListener(this.editClickListener);
        }
        if (transactionFlags != 0x0L) {
            final TextView dateText = this.dateText;
            Intrinsics.checkNotNullParameter(dateText, "$this$setTransactionDate");
            if (transaction != null) {
                // The date uses the default locale's default date style.
                dateText.setText(DateFormat.getDateInstance().format(transaction.timeMilli));
            }
            final TextView amountText = this.amountText;
            Intrinsics.checkNotNullParameter(amountText, "$this$setTransactionFund");
            if (transaction != null) {
                final Context context = amountText.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                // Reads the currency preference. A missing or empty value falls back to a plain
                // number format with no symbol. Otherwise the value becomes the country part of a
                // Locale that keeps the device language. For example, language en with a stored GB
                // formats amounts in the currency style of Locale("en", "GB").
                final String string = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                NumberFormat currencyInstance;
                if (string != null && !Intrinsics.areEqual(string, "")) {
                    final Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    final String language = locale.getLanguage();
                    currencyInstance = NumberFormat.getCurrencyInstance(new Locale(language, string));
                    Intrinsics.checkNotNullExpressionValue(currencyInstance, "NumberFormat.getCurrencyInstance(locale)");
                } else {
                    currencyInstance = NumberFormat.getNumberInstance();
                    Intrinsics.checkNotNullExpressionValue(currencyInstance, "NumberFormat.getNumberInstance()");
                }
                amountText.setText(currencyInstance.format(transaction.amount));
                // Zero counts as positive and is shown in colorUp, and only negative amounts use
                // colorDown.
                if (transaction.amount >= 0) {
                    final Context context2 = amountText.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    amountText.setTextColor(ThemeColors.getThemeColor(context2, R.attr.colorUp));
                } else {
                    final Context context3 = amountText.getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "context");
                    amountText.setTextColor(ThemeColors.getThemeColor(context3, R.attr.colorDown));
                }
            }
            // The note is set even without a transaction, and a null note clears the text.
            TextViewBindingAdapter.setText(this.noteText, note);
            final TextView tagText = this.tagText;
            Intrinsics.checkNotNullParameter(tagText, "$this$setTransactionTag");
            if (transaction != null) {
                String tags = "";
                // With more than one tag, each tag is added to a running string through
                // StringFormatter.concat with a ", " separator, starting from an empty string. A
                // single tag is shown as it is, and no tags give an empty text.
                if (transaction.tags.size() > 1) {
                    for (final String tag : transaction.tags) {
                        tags = StringFormatter.concat(tags, ", ", tag);
                    }
                } else if (transaction.tags.size() == 1) {
                    tags = transaction.tags.get(0);
                }
                tagText.setText(tags);
            }
            final TextView tagVisibilityText = this.tagText;
            Intrinsics.checkNotNullParameter(tagVisibilityText, "$this$setTransactionTagVisibility");
            if (transaction != null) {
                // An empty tag list is treated like an empty first tag. An
                // empty first tag hides both the tag text and its icon.
                tagVisibilityText.setVisibility(transaction.tags.isEmpty() || ((CharSequence) transaction.tags.get(0)).length() == 0 ? 8 : 0);
            }
            final ImageView iconImage = this.iconImage;
            Intrinsics.checkNotNullParameter(iconImage, "$this$setTransactionTagIconVisibility");
            if (transaction != null) {
                // The icon uses the same rule as the tag text, so the two always hide and show
                // together.
                iconImage.setVisibility(transaction.tags.isEmpty() || ((CharSequence) transaction.tags.get(0)).length() == 0 ? 8 : 0);
            }
            final TextView titleText = this.titleText;
            Intrinsics.checkNotNullParameter(titleText, "$this$setTransactionTitle");
            if (transaction != null) {
                final Account2 account = transaction.account;
                // Without an account the title text is left as it was.
                if (account != null) {
                    titleText.setText(account.title);
                }
            }
        }
        // The visibility computed above is applied under the same 0x31 mask, so the buttons and
        // note change only when the item or a full rebind asked for it.
        if ((dirtyFlags & 0x31L) != 0x0L) {
            this.confirmButton.setVisibility(expandedVisibility);
            this.cancelButton.setVisibility(expandedVisibility);
            this.noteText.setVisibility(expandedVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including bits from a change that arrived after
            // the last pass.
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20, which every mask in executeBindings() contains (0x22, 0x31, 0x28 and
            // 0x20). The next pass therefore redraws all views and attaches the click listeners.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }
}
