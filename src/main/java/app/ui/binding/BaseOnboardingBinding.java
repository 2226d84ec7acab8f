/*
 * Abstract data-binding holder for the onboarding screen, with a skip button, an illustration
 * ViewPager2 and a TabLayout, and no bound variables. Both inflate methods build it from
 * R.layout.fragment_onboarding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.torvoria.savingsapp.R;

public abstract class BaseOnboardingBinding extends ViewDataBinding {
  public static final int NO_FLAGS;

  public final Button buttonSkip;

  public final ViewPager2 illustrationPager;

  public final TabLayout tabLayout;

  static {
    NO_FLAGS = 0;
  }

  /**
   * contentLayout is accepted but not stored; skipButton and pager are kept as buttonSkip and
   * illustrationPager.
   */
  public BaseOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button skipButton, ViewPager2 pager, ConstraintLayout contentLayout, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSkip = skipButton;
    this.illustrationPager = pager;
    this.tabLayout = tabLayout;
  }

  public static BaseOnboardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, root, attachToRoot);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  public static BaseOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
