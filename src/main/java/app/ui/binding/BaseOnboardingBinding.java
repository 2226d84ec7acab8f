package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Onboarding screen views; the content layout passed to the constructor is not kept as a field.
 */
public abstract class BaseOnboardingBinding extends ViewDataBinding {
  public static final int NO_FLAGS;

  public final Button skipButton;

  public final ViewPager2 pager;

  public final TabLayout tabLayout;

  static {
    // Assigned in a static block, so the value is not a compile-time constant inlined into
    // callers.
    NO_FLAGS = 0;
  }

  public BaseOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button skipButton, ViewPager2 pager, ConstraintLayout contentLayout, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skipButton = skipButton;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }
}
