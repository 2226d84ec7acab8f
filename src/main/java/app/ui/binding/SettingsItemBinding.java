/*
 * Abstract binding for a list entry with a delete button, an icon and a container layout. It also
 * holds a label string and an ImageClickListener entry, whose setters a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.ImageClickListener;

public abstract class SettingsItemBinding extends ViewDataBinding {
    /**
     * Always zero; it is assigned only in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final ImageButton deleteButton;
    public final ImageView iconView;
    public final ConstraintLayout containerLayout;
    public String mLabel;
    public ImageClickListener mEntry;

    static {
        DEFAULT_VALUE = 0;
    }

    public SettingsItemBinding(Object o, View view, int n, ImageButton deleteButton, ImageView iconView, ConstraintLayout containerLayout) {
        super(o, view, n);
        this.deleteButton = deleteButton;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
    }

    public abstract void setLabel(String label);

    public abstract void setEntry(ImageClickListener entry);
}
