/*
 * Binds one image item: the label picks the picture, the observed ChildExpand item sets the
 * image's scale type and height, and taps on the image reach the ImageClickListener through a
 * click callback. Each setter or observed field change sets a bit in dirtyFlags and requests a
 * rebind. executeBindings clears the bits and updates only the parts they affect. The listener and
 * label are read at tap time, so replacing the listener needs no view update.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.view.TouchableImage;

import app.support.BindingAdapters;
import app.list.adapter.ImageClickListener;
import app.ui.expand.ChildExpand;
import app.ui.listeners.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public class ItemBindingImpl extends ItemBinding2 implements ItemClickListener.ItemClickCallback {
    /**
     * Built once with callback id 1 and routed to onItemClick, so it can be attached once and
     * still see later variable values.
     */
    public final View.OnClickListener clickCallback;
    /**
     * Bits: 1 item replaced or wholly changed, 2 listener set, 4 label set, 8 item field 10
     * changed, 16 item field 12 changed, 32 full invalidation.
     */
    public long dirtyFlags = -1;
    public final LinearLayout container;

    /**
     * Constructor for ItemBindingImpl.
     *
     * @param bindingComponent data-binding component
     * @param root             root view of the layout
     */
    public ItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // the mapped views are looked up once and shared by the super call and the fields
    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // constructor
        super(bindingComponent, root, 1, (TouchableImage) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.image.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickCallback = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // change field
        boolean changed = false;
        // Slot 0 is the ChildExpand registered in setItem; field 10 feeds the expanded read and
        // field 12 the position read in executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        ChildExpand childExpand = (ChildExpand) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            changed = true;
        } else if (fieldId == 10) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            changed = true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setItemViewModel((ImageClickListener) variable);
        } else if (9 == variableId) {
            setItem((ChildExpand) variable);
        } else if (13 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(ImageClickListener newVariable) {
        // set click listener
        this.itemViewModel = newVariable;
        synchronized (this) {
            // Bit 2 drives no view update; it only marks the binding as pending.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setItem(ChildExpand newVariable) {
        // set child expand
        updateRegistration(0, newVariable);
        this.item = newVariable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public void setLabel(String newVariable) {
        // set label
        this.label = newVariable;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    // handler for clicks
    @Override
    public final void onItemClick(int position, View view) {
        ImageClickListener imageClickListener = this.itemViewModel;
        String str = this.label;
        boolean hasListener = true;
        // Without a listener a tap does nothing; with one, a null label makes the Kotlin check
        // throw before the listener runs.
        if (imageClickListener == null) {
            hasListener = false;
        }
        if (hasListener) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(str, "item");
            imageClickListener.clickListener.invoke(view, str);
        }
    }

    @Override
    public void executeBindings() {
        // bind views
        long j;
        int i;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str = this.label;
        ChildExpand childExpand = this.item;
        Boolean bool;

        // Mask 57 is any of bits 1, 8, 16 or 32. Within it, mask 41 reads expanded and mask 49
        // reads position; a missing item gives false and 0.
        if ((57 & j) != 0) {
            if ((j & 41) == 0 || childExpand == null) {
                bool = false;
            } else {
                bool = Boolean.valueOf(childExpand.expanded);
            }
            if ((j & 49) == 0 || childExpand == null) {
                i = 0;
            } else {
                i = childExpand.position;
            }
        } else {
            i = 0;
            bool = false;
        }
        // The click callback never changes, so it is attached only on a full invalidation.
        if ((j & 32) != 0) {
            this.image.setOnClickListener(this.clickCallback);
        }
        // Mask 36: the picture is reloaded when the label changes or on a full pass.
        if ((j & 36) != 0) {
            BindingAdapters.setGoalImage(this.image, str);
        }
        if ((41 & j) != 0) {
            TouchableImage view = this.image;
            Intrinsics.checkNotNullParameter(view, "$this$setImageExpand");
            if (bool != null) {
                boolean booleanValue = bool.booleanValue();
                ImageView.ScaleType scaleType;
                // The expand animation's scale blend is off in both states (pinch zoom follows
                // touchDisabled); only the scale type differs: FIT_CENTER expanded, CENTER_CROP not.
                if (booleanValue) {
                    view.setAllowScale(false);
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else {
                    view.setAllowScale(false);
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
                view.setScaleType(scaleType);
            }
        }
        // Example: an item with position 240 and a bit-16 change sets the image's layout height to
        // 240. With no item bound, a full pass sets the height to 0.
        if ((j & 49) != 0) {
            ImageView imageView = this.image;
            Integer height = i;
            Intrinsics.checkNotNullParameter(imageView, "$this$setImageHeight");
            if (height != null) {
                height.intValue();
                imageView.getLayoutParams().height = height;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // check for pending bindings
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // invalidate all
        synchronized (this) {
            // Bit 32 alone satisfies every mask in executeBindings, so this one value triggers
            // every update.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }
}
