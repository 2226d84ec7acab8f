/*
 * Abstract binding for an image item layout, holding a TouchableImage and three variables a
 * subclass binds: a ChildExpand item, a label string and an ImageClickListener.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.view.TouchableImage;

import app.list.adapter.ImageClickListener;
import app.ui.expand.ChildExpand;

public abstract class ItemBinding2 extends ViewDataBinding {
    /**
     * Set to zero by the static initializer.
     */
    public static final int DEFAULT_VALUE;
    public final TouchableImage image;
    public ImageClickListener itemViewModel;
    public String label;
    public ChildExpand item;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemBinding2(Object obj, View view, int i, TouchableImage image2) {
        super(obj, view, i);
        this.image = image2;
    }

    public abstract void setItem(ChildExpand childExpand);

    public abstract void setItemViewModel(ImageClickListener imageClickListener);

    public abstract void setLabel(String str);
}
