/*
 * Base binding for the main screen. It holds the drawer, toolbar, tab layout, pager, header, ad
 * view and navigation buttons as final fields, plus the MainViewModel that subclasses store
 * through setViewModel and getViewModel returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.billing.MainViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.view.FreezablePager;

public abstract class MainBindingBase extends ViewDataBinding
{
    public final ImageButton accountButton;
    public final AdView adView;
    public final ImageButton chartButton;
    public final DrawerLayout drawerLayout;
    public final LinearLayout headerLayout;
    public final ImageButton recordButton;
    public final ImageButton settingsButton;
    public final TabLayout tabLayout;
    public final ImageButton targetButton;
    public final ImageButton drawerToggle;
    public final Toolbar toolbar;
    /**
     * Null until setViewModel runs. MainBinding reads it again at each click and each
     * executeBindings, so a replaced model takes effect without re-creating listeners.
     */
    public MainViewModel mViewModel;

    public MainViewModel getViewModel() {
        return mViewModel;
    }
    public final FreezablePager accountHomePager;
    
    /**
     * The ImageView and ConstraintLayout arguments are not kept in fields. n is the count of
     * observable slots handed to ViewDataBinding; MainBinding passes 2.
     */
    public MainBindingBase(final Object o, final View view, final int n, final ImageButton accountButton, final FreezablePager accountHomePager, final AdView adView, final ImageButton chartButton, final DrawerLayout drawerLayout, final ImageView imageView, final LinearLayout headerLayout, final ConstraintLayout constraintLayout, final ImageButton recordButton, final ImageButton settingsButton, final TabLayout tabLayout, final ImageButton targetButton, final ImageButton drawerToggle, final Toolbar toolbar) {
        super(o, view, n);
        this.accountButton = accountButton;
        this.accountHomePager = accountHomePager;
        this.adView = adView;
        this.chartButton = chartButton;
        this.drawerLayout = drawerLayout;
        this.headerLayout = headerLayout;
        this.recordButton = recordButton;
        this.settingsButton = settingsButton;
        this.tabLayout = tabLayout;
        this.targetButton = targetButton;
        this.drawerToggle = drawerToggle;
        this.toolbar = toolbar;
    }
    
    public abstract void setViewModel(final MainViewModel p0);
}
