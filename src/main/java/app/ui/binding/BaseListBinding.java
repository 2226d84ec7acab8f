/*
 * Abstract data-binding holder for an expandable section made of an expand button, a container and
 * a RecyclerView, bound to one ChildExpand view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.expand.ChildExpand;

public abstract class BaseListBinding extends ViewDataBinding {
  public final ImageButton expandButton;

  public final ConstraintLayout containerLayout;

  public final RecyclerView pieLegendList;

  public ChildExpand mViewModel;

  /**
   * The RecyclerView arrives as listView and is kept as pieLegendList; expandChildBg and
   * legendBackground are accepted but not stored.
   */
  public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton expandButton, ImageView expandChildBg, ImageView legendBackground,
      ConstraintLayout containerLayout, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandButton = expandButton;
    this.containerLayout = containerLayout;
    this.pieLegendList = listView;
  }

  public abstract void setViewModel(ChildExpand viewModel);
}
