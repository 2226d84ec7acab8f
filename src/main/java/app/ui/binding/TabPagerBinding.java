/*
 * Holds a buy button, a ViewPager2 and a TabLayout as public final fields, which callers wire
 * together. A subclass implements setPageTitle to bind the String that pageTitle holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final Button buyButton;
    public final ViewPager2 imagePager;
    public final TabLayout tabLayout;
    public String pageTitle;

    public TabPagerBinding(final Object context, final View root, final int index,
                           final Button button, final ViewPager2 viewPager2, final TabLayout tabLayout) {
        super(context, root, index);
        this.buyButton = button;
        this.imagePager = viewPager2;
        this.tabLayout = tabLayout;
    }

    public abstract void setPageTitle(final String pageTitle);
}
