/*
 * Fills one purchase row from an IllustrationItem. setPurchase stores the item and sets bit 1,
 * invalidateAll sets bit 2, and executeBindings copies the item's title, content and illustration
 * into the views when either bit is set. No observable fields are registered, so a change made
 * inside an item shows only after setPurchase or invalidateAll is called again.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.IllustrationItem;
import com.torvoria.savingsapp.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingComponent;

public class PurchaseBinding extends AbstractPurchaseBinding {
    /**
     * Bit 1 means a new purchase and bit 2 a full rebind. The value -1 keeps the binding pending
     * until invalidateAll narrows it to 2.
     */
    public long dirtyFlags = -1;

    public PurchaseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private PurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. With no id map, all four slots are views tagged for binding, and
        // slot 0 holds the ConstraintLayout.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IllustrationItem purchase = this.purchase;
        String purchaseTitle = null;
        String purchaseContent = null;
        Drawable purchaseIllustration = null;
        // Mask 3 matches either bit. With a null purchase the locals stay null, so both texts and
        // the content description are cleared.
        if ((dirtyFlags & 3) != 0 && purchase != null) {
            purchaseTitle = purchase.title;
            purchaseContent = purchase.content;
            purchaseIllustration = purchase.illustration;
        }

        if ((dirtyFlags & 3) != 0) {
            // The content description is set only when the build SDK is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(purchaseTitle);
            }

            ImageView icon = this.icon;
            // Throws if the icon view is null before the image is set.
            Intrinsics.checkNotNullParameter(icon, "$this$setPurchaseImage");
            // A missing illustration leaves the current image in place
            if (purchaseIllustration != null) {
                icon.setImageDrawable(purchaseIllustration);
            }
            TextViewBindingAdapter.setText(this.titleText, purchaseContent);
            TextViewBindingAdapter.setText(this.priceText, purchaseTitle);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        requestRebind();
    }

    /**
     * Nothing is registered, so no field change can require a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Variable id 13 is the purchase, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setPurchase((IllustrationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * notifyPropertyChanged(13) tells observers of this binding that the purchase changed, and
     * requestRebind schedules the pass that sees bit 1.
     */
    @Override
    public void setPurchase(IllustrationItem Purchase) {
        this.purchase = Purchase;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        notifyPropertyChanged(13);
        requestRebind();
    }
}
