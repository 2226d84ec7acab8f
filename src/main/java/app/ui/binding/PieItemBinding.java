/*
 * Declares the data-binding base for one pie-chart legend row: a colour swatch, a tag label and a
 * value label, plus the PieData item they show. inflate builds the row from
 * R.layout.list_pie_legend through DataBindingUtil. setPieItem is abstract and is implemented by
 * PieItemBindingImpl, which stores the item in mPieItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chart.util.PieData;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class PieItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ImageView colorView;
    public final TextView tagText;
    public final TextView valueText;
    public PieData mPieItem;

    static {
        DEFAULT_VALUE = 0;
    }

    public PieItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView colorView, TextView tagText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorView = colorView;
        this.tagText = tagText;
        this.valueText = valueText;
    }

    public static PieItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_pie_legend, root, attachToRoot);
    }

    public abstract void setPieItem(PieData pieData);
}
