/*
 * Abstract binding for a layout with a single title TextView, plus a static inflate helper;
 * subclasses supply setTitle, and mTitle has the matching String type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class TitleBinding extends ViewDataBinding {
    public String mTitle;


    public final TextView titleText;

    public TitleBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    public static final int DEFAULT_TYPE = 0;

    /**
     * DataBindingUtil.inflate builds the binding for list_item_link. With attachToRoot false, root
     * only supplies layout params and the new view is not added to it.
     */
    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_link, root, attachToRoot);
    }

    public abstract void setTitle(String title);

}
