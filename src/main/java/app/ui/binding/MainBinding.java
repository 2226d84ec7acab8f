/*
 * Binds the main screen to a MainViewModel. setViewModel, and LiveData changes reported through
 * onFieldChange, only set dirty bits and request a rebind. executeBindings then reads onHome and
 * the PurchaseHandler's premiumStatus, re-registers both LiveData in slots 1 and 0, and sets the
 * visibility of the pager, tabs, header and ad view from their values. The five navigation buttons
 * share one callback, onItemClick, which reads the view model at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import app.ui.listeners.ItemClickListener;
import app.billing.PurchaseHandler;
import app.billing.MainViewModel;
import app.billing.TagState;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.view.FreezablePager;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the main screen: onHome toggles pager, tabs and header; premium status toggles the ad;
 * five buttons report clicks to the widget helper.
 */
public class MainBinding extends MainBindingBase implements ItemClickListener.ItemClickCallback
{
    /**
     * Fills slots 10 to 13 from these ids; slots 0 to 9 come from the layout's own bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener accountClickListener;
    public final View.OnClickListener chartClickListener;
    /**
     * Starts at -1 and is replaced by 0x8 in the constructor's invalidateAll call.
     */
    public long mDirtyFlags;
    public final View.OnClickListener recordClickListener;
    public final View.OnClickListener targetClickListener;
    public final View.OnClickListener thriveClickListener;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 10);
        MainBinding.sViewsWithIds.put(R.id.thrivIcon, 11);
        MainBinding.sViewsWithIds.put(R.id.navigationView, 12);
        MainBinding.sViewsWithIds.put(R.id.navHeader, 13);
    }
    
    public MainBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 14 is the number of view slots, indices 0 to 13.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, null, sViewsWithIds));
    }
    
    // Receives the layout's views as found by mapBindings(...), indexed like sViewsWithIds.
    private MainBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        // Two observable slots: 0 is premium status, 1 is onHome, matching onFieldChange.
        super(dataBindingComponent, view, 2, (ImageButton)objects[5], (FreezablePager)objects[2], (AdView)objects[4], (ImageButton)objects[7], (DrawerLayout)objects[0], (ImageView)objects[13], (LinearLayout)objects[3], (ConstraintLayout)objects[12], (ImageButton)objects[6], (ImageButton)objects[9], (TabLayout)objects[1], (ImageButton)objects[8], (ImageButton)objects[11], (Toolbar)objects[10]);
        this.mDirtyFlags = -1L;
        // Each navigation button's tag is set to its label string, so the view handed to
        // onItemClick carries that label to widgetHelper.setTagFromView.
        this.accountButton.setTag((Object)this.accountButton.getResources().getString(R.string.account));
        this.accountHomePager.setTag((Object)null);
        this.adView.setTag((Object)null);
        this.chartButton.setTag((Object)this.chartButton.getResources().getString(R.string.chart));
        this.drawerLayout.setTag((Object)null);
        this.headerLayout.setTag((Object)null);
        this.recordButton.setTag((Object)this.recordButton.getResources().getString(R.string.record));
        this.settingsButton.setTag((Object)this.settingsButton.getResources().getString(R.string.settings));
        this.tabLayout.setTag((Object)null);
        this.targetButton.setTag((Object)this.targetButton.getResources().getString(R.string.target));
        // Lets code that holds only the root view find this binding under R.id.dataBinding.
        view.setTag(R.id.dataBinding, (Object)this);
        // The ids 1 to 5 distinguish the buttons, but onItemClick treats every id the same way.
        this.accountClickListener = new ItemClickListener(this, 4);
        this.recordClickListener = new ItemClickListener(this, 2);
        this.chartClickListener = new ItemClickListener(this, 3);
        this.targetClickListener = new ItemClickListener(this, 5);
        this.thriveClickListener = new ItemClickListener(this, 1);
        // Sets the full bit 0x8 so the first pass attaches the listeners and computes every
        // visibility.
        this.invalidateAll();
    }
    
    @Override
    public boolean onFieldChange(final int i, final Object o, final int n) {
        boolean b = false;
        switch (i) {
            default: {
                return false;
            }
            case 1: {
                if (n == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                        b = true;
                    }
                }
                return b;
            }
            case 0: {
                if (n == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        b = true;
                    }
                }
                return b;
            }
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final MainViewModel viewModel) {
        this.mViewModel = viewModel;
        // Views are not touched here; bit 0x4 makes the next executeBindings re-read both LiveData
        // from the new view model.
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(25);
        this.requestRebind();
    }
    
    @Override
    public final void onItemClick(final int n, final View view) {
        switch (n) {
            case 5: {
                final MainViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    final TagState widgetHelper = viewModel.widgetHelper;
                    if (widgetHelper != null) {
                        widgetHelper.setTagFromView(view);
                    }
                }
                return;
            }
            case 4: {
                final MainViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    final TagState widgetHelper = viewModel.widgetHelper;
                    if (widgetHelper != null) {
                        widgetHelper.setTagFromView(view);
                    }
                }
                return;
            }
            case 3: {
                final MainViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    final TagState widgetHelper = viewModel.widgetHelper;
                    if (widgetHelper != null) {
                        widgetHelper.setTagFromView(view);
                    }
                }
                return;
            }
            case 2: {
                final MainViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    final TagState widgetHelper = viewModel.widgetHelper;
                    if (widgetHelper != null) {
                        widgetHelper.setTagFromView(view);
                    }
                }
                return;
            }
            case 1: {
                final MainViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    final TagState widgetHelper = viewModel.widgetHelper;
                    if (widgetHelper != null) {
                        widgetHelper.setTagFromView(view);
                    }
                }
            }
        }
    }
    
    @Override
    public void executeBindings() {
        // Bit 0x1: premium status, 0x2: onHome, 0x4: view model, 0x8: click listeners.
        long mDirtyFlags;
        // Copying and clearing under the lock means bits set by setters or LiveData during this
        // pass start another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MainViewModel viewModel = this.mViewModel;
        int visibility3 = 0;
        int visibility;
        int visibility2;
        // With none of the four bits set, nothing below is applied, so both visibilities stay at
        // their defaults unused.
        if ((0xFL & mDirtyFlags) != 0x0L) {
            // 0xE adds view model and initial bits to onHome, so visibility is recomputed on any
            // of those.
            final long n = mDirtyFlags & 0xEL;
            int contentVisibility;
            if (n != 0L) {
                LiveData<Boolean> liveData = null;
                if (viewModel != null) {
                    liveData = viewModel.onHome;
                }
                // Observes the current onHome in slot 1, replacing any earlier one; a null view
                // model registers null, which stops observing.
                this.updateLiveDataRegistration(1, liveData);
                // A null onHome value reads as false, leaving content hidden and header shown.
                final boolean e = safeUnbox((liveData != null) ? liveData.getValue() : null);
                if (n != 0L) {
                    long n2;
                    long n3;
                    if (e) {
                        // These bits are added only to the local copy. No check below tests bits
                        // 0x10 to 0x200, so they do not change what is written.
                        n2 = (mDirtyFlags | 0x20L);
                        n3 = 128L;
                    }
                    else {
                        n2 = (mDirtyFlags | 0x10L);
                        n3 = 64L;
                    }
                    mDirtyFlags = (n2 | n3);
                }
                // On home, content shows (0 is VISIBLE) and the header hides (8 is GONE);
                // otherwise the reverse.
                contentVisibility = (e ? 0 : 8);
                visibility2 = (e ? 8 : 0);
            }
            else {
                contentVisibility = 0;
                visibility2 = 0;
            }
            // 0xD covers premium (0x1), view model (0x4) and full (0x8), but not onHome, so an
            // onHome change alone leaves the ad as it is.
            final long n4 = mDirtyFlags & 0xDL;
            if (n4 != 0L) {
                PurchaseHandler preferences;
                if (viewModel != null) {
                    preferences = viewModel.preferences;
                }
                else {
                    preferences = null;
                }
                LiveData<Boolean> premiumStatus;
                if (preferences != null) {
                    premiumStatus = preferences.premiumStatus;
                }
                else {
                    premiumStatus = null;
                }
                // Observes premiumStatus in slot 0; a missing view model or PurchaseHandler
                // registers null.
                this.updateLiveDataRegistration(0, premiumStatus);
                final boolean e2 = safeUnbox((premiumStatus != null) ? premiumStatus.getValue() : null);
                if (n4 != 0L) {
                    mDirtyFlags |= (e2 ? 512L : 256L);
                }
                // The ad stays VISIBLE (0) only when premiumStatus holds true; a false or null
                // value sets it to GONE (8).
                if (!e2) {
                    visibility3 = 8;
                }
            }
            visibility = contentVisibility;
        }
        else {
            visibility = 0;
            visibility2 = 0;
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // Listeners are set only on the full bit, since they never change. accountButton gets
            // id 1, settingsButton id 5 and targetButton id 4, which gives the same result because
            // every id is handled alike.
            this.accountButton.setOnClickListener(this.thriveClickListener);
            this.chartButton.setOnClickListener(this.chartClickListener);
            this.recordButton.setOnClickListener(this.recordClickListener);
            this.settingsButton.setOnClickListener(this.targetClickListener);
            this.targetButton.setOnClickListener(this.accountClickListener);
        }
        // Example: with onHome true after setViewModel (flags 0x4), the pager and tabs become
        // VISIBLE and the header GONE. The ad is rewritten too, since 0x4 is also in 0xD.
        if ((0xEL & mDirtyFlags) != 0x0L) {
            this.accountHomePager.setVisibility(visibility);
            this.headerLayout.setVisibility(visibility2);
            this.tabLayout.setVisibility(visibility);
        }
        if ((mDirtyFlags & 0xDL) != 0x0L) {
            this.adView.setVisibility(visibility3);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 instead of OR-ing, because the full pass already recomputes everything
            // the other bits would.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
}
