/*
 * Concrete binding for the onboarding layout, which has no bound variables or expressions. It maps
 * the views and keeps the dirty-flag bookkeeping that the binding framework calls, but updates no
 * view content. The content layout, pager, tab layout and skip button are all found by resource
 * id, and the root ScrollView fills slot 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;

public class OnboardingBinding extends BaseOnboardingBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    // These four views fill slots 1 to 4 of the five-slot bindings array: the content layout, the
    // pager, the tab layout and the skip button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout16, 1);
    sViewsWithIds.put(R.id.illustrationPager, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.buttonSkip, 4);
  }

  public final ScrollView mboundView0;

  public long mDirtyFlags = -1;

  public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[4], (ViewPager2) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (TabLayout) bindings[3]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    // With nothing to bind, a pass only clears the flags, so hasPendingBindings then returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as set, although nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit in use, and setting it only makes one pass pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
