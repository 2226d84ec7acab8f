/*
 * Abstract base for the list_form_link layout. It keeps the label text view and the action button
 * handed in by a subclass constructor, together with the item and label variables. Its static
 * inflate method creates the concrete binding through DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.adapter.LinkActions;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class ItemBinding extends ViewDataBinding {
  public final static int DEFAULT_ID;
  static {
      DEFAULT_ID = 0;
  }
  public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelView
        , ImageButton actionButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.actionButton = actionButton;
    }
    /**
     * item and label are written by the subclass setters setClickListener and setLink, and are
     * read again on each click.
     */
    public LinkActions item;
    public String label;
    public final TextView labelView;
    public final ImageButton actionButton;
    public abstract void setClickListener(LinkActions Entry);
    public abstract void setLink(String Label);

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout params.
        return DataBindingUtil.inflate(inflater, R.layout.list_form_link, root, attachToRoot);
    }

}
