/*
 * Shows one PieData entry as a legend row. setPieItem stores the item, sets bit 1 of dirtyFlags
 * and requests a rebind, while invalidateAll sets bit 2. On either bit, executeBindings colours
 * the swatch, labels it with the tag, and writes the value in the preferred currency followed by
 * its percentage.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.preference.PreferenceManager;

import app.chart.util.PieData;

import com.torvoria.savingsapp.R;

import java.text.NumberFormat;
import java.util.Locale;

public class PieItemBindingImpl extends PieItemBinding {
    public long dirtyFlags;
    /**
     * Holds the row's root layout, taken from slot 0 of the bindings array.
     */
    public final LinearLayout container;

    public PieItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses four slots and no id map: 0 root layout, 1 swatch, 2 tag text and 3 value text, all
        // found by binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    private PieItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.container = linearLayout;
        linearLayout.setTag((Object) null);
        this.colorView.setTag((Object) null);
        this.tagText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 15 is the pie item; other ids return false.
        if (15 == variableId) {
            setPieItem((PieData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // app.ui.binding.PieItemBinding
    public void setPieItem(PieData pieItem) {
        this.mPieItem = pieItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int color;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PieData pieItem = this.mPieItem;
        String tag = null;
        // With no item, tag stays null and color stays 0, so the swatch gets a transparent
        // background and a null content description.
        if ((3 & dirtyFlags) != 0 && pieItem != null) {
            String tag2 = pieItem.tag;
            color = pieItem.color;
            tag = tag2;
        } else {
            color = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            // The content description is set only when running on API 4 or later.
            if (getBuildSdkInt() >= 4) {
                this.colorView.setContentDescription(tag);
            }
            Integer valueOf = Integer.valueOf(color);
            if (valueOf != null) {
                this.colorView.setBackgroundColor(valueOf.intValue());
            }
            // Empty tags are shown with the "no tag" text
            TextView tagView = this.tagText;
            if (pieItem != null) {
                String pieTag = pieItem.tag;
                // pieItem.tag must be non-null here, since its length is read directly.
                if (pieTag.length() == 0) {
                    pieTag = tagView.getContext().getString(R.string.no_tag);
                }
                tagView.setText(pieTag);
            }
            TextView valueView = this.valueText;
            if (pieItem != null) {
                Context context = valueView.getContext();
                // An empty preference means a plain number; otherwise the stored value becomes the
                // country of a currency locale paired with the device language.
                String currency = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_currency_key), "");
                NumberFormat numberFormat;
                if (currency != null && !currency.equals("")) {
                    String language = Locale.getDefault().getLanguage();
                    numberFormat = NumberFormat.getCurrencyInstance(new Locale(language, currency));
                } else {
                    numberFormat = NumberFormat.getNumberInstance();
                }
                // The percentage is appended with no space before the bracket; for example, a
                // value formatted as 250 gives "250(" then valuePercent then "%)".
                valueView.setText(numberFormat.format(pieItem.value) + new StringBuilder().append('(').append(pieItem.valuePercent).append("%)").toString());
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings clears the constructor's -1 or invalidateAll's
            // bit 2.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies in mask 3, so it forces a full refresh of the row.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
