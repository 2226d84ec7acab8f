/*
 * Base class for a purchase row's binding. The icon, container and two text views are fixed at
 * construction, while the IllustrationItem shown is swapped through setPurchase, which
 * PurchaseBinding implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.IllustrationItem;

public abstract class AbstractPurchaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final ConstraintLayout container;

    public final ImageView icon;

    public final TextView priceText;

    public final TextView titleText;

    /**
     * PurchaseBinding.setPurchase writes this field and its executeBindings reads it. A null item
     * clears both texts.
     */
    public IllustrationItem purchase;

    static {
        DEFAULT_VALUE = 0;
    }

    public AbstractPurchaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, ConstraintLayout container, TextView titleText, TextView priceText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.priceText = priceText;
    }

    public abstract void setPurchase(IllustrationItem purchase);
}
