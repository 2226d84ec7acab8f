/*
 * Binds the account list screen to a MainViewModel. It copies the chart title LiveData into the
 * title text, hands the view model to the included sort toolbar binding, and sends clicks on the
 * floating action button to the view model's click handler. Setters and change callbacks only set
 * bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the same lock and updates only the views whose bits are set. The toolbar include is invalidated,
 * given the lifecycle owner and executed together with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvoria.savingsapp.R;

import java.util.Objects;

import app.account.viewmodel.OverviewViewModel;
import app.billing.MainViewModel;
import app.billing.TagState;
import app.ui.listeners.ItemClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class AccountListBinding2 extends AbstractMainBinding implements ItemClickListener.ItemClickCallback {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    public final View.OnClickListener callback;
    public long dirtyFlags;

    static {
        // There are twelve binding slots. The sort_account include sits at slot 3 inside the root
        // at slot 0, and the constructor casts it to SettingsBinding2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(0, new String[]{"sort_account"}, new int[]{3}, new int[]{R.layout.sort_account});
        // Views without binding expressions get fixed slots 4 to 11. Slots 1 and 2 hold the title
        // text and the button that do receive bindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.coordinatorLay, 4);
        VIEW_IDS.put(R.id.appBarLay, 5);
        VIEW_IDS.put(R.id.collapsingToolbarLay, 6);
        VIEW_IDS.put(R.id.textFilter, 7);
        VIEW_IDS.put(R.id.imageView25, 8);
        VIEW_IDS.put(R.id.accountList, 9);
        VIEW_IDS.put(R.id.textEmpty, 10);
        VIEW_IDS.put(R.id.imageEmpty, 11);
    }

    public AccountListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
    }

    // The layout's views are mapped once and handed over here.
    private AccountListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (RecyclerView) bindings[9],
                (AppBarLayout) bindings[5],
                (FloatingActionButton) bindings[2],
                (CollapsingToolbarLayout) bindings[6],
                (ConstraintLayout) bindings[0],
                (CoordinatorLayout) bindings[4],
                (ImageView) bindings[11],
                (ImageView) bindings[8],
                (SettingsBinding2) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[10],
                (TextView) bindings[7]);
        // The value -1 marks everything dirty until invalidateAll, called at the end, narrows it
        // to bit 8.
        this.dirtyFlags = -1L;
        this.fab.setTag(null);
        this.constRoot.setTag(null);
        setContainedBinding(this.toolbarInclude);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Click id 1 comes back through onItemClick. The listener is attached to the fab on the
        // first executeBindings after invalidateAll.
        this.callback = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Field 0 is the toolbar include and field 1 is the title LiveData registered in
     * executeBindings, and each sets its own bit (1 or 2). Any change id other than 0 returns
     * false, so no rebind is scheduled for it.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int binderValue) {
        switch (localFieldId) {
            case 0:
                SettingsBinding2 binding = (SettingsBinding2) obj;
                if (binderValue != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                LiveData<String> data = (LiveData) obj;
                if (binderValue != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 25 is accepted and routed to setViewModel. Any other id returns false.
     */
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

    /**
     * Bit 4 makes the next pass re-read the title and push the view model to the toolbar. It does
     * not reattach the click listener, because 4 & 8 is 0.
     */
    @Override
    public void setViewModel(MainViewModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    /**
     * The position is ignored. With a null view model or a null widgetHelper the click is dropped;
     * otherwise the clicked view goes to onFabClick.
     */
    @Override
    public final void onItemClick(int position, View v) {
        MainViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = viewModel != null;
        if (viewModelJavaLangObjectNull) {
            TagState tagState = viewModel.widgetHelper;
            boolean tagStateJavaLangObjectNull = tagState != null;
            if (tagStateJavaLangObjectNull) {
                Objects.requireNonNull(tagState);
                Intrinsics.checkNotNullParameter(v, "view");
                tagState.clickHandler.onFabClick(v);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        OverviewViewModel chartData;
        LiveData<String> title;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MainViewModel viewModel = this.viewModel;
        String titleAsStringData = null;

        boolean dirtyFlagsVal8 = (dirtyFlags & 8) != 0;
        if (dirtyFlagsVal8) {
            this.fab.setOnClickListener(this.callback);
        }
        // Mask 14 covers bits 2, 4 and 8. Example: when only the LiveData changes, the flags are
        // 2, so 2 & 14 rewrites the title while 2 & 12 is 0 and the toolbar is left alone.
        if ((dirtyFlags & 14) != 0) {
            if (viewModel != null) {
                chartData = viewModel.chartData;
            } else {
                chartData = null;
            }
            if (chartData != null) {
                title = chartData.title;
            } else {
                title = null;
            }
            // This registers local field 1 on the current title LiveData, so its later changes
            // return as onFieldChange(1).
            updateLiveDataRegistration(1, title);
            if (title != null) {
                titleAsStringData = title.getValue();
            } else {
                titleAsStringData = null;
            }
        }
        if ((dirtyFlags & 12) != 0) {
            this.toolbarInclude.setSettings(viewModel);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleAsStringData);
        }
        // The include runs every pass, even when only bit 1 was set, which no mask here tests.
        executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }
}
