package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torvoria.savingsapp.R;

import app.viewmodel.account.AccountViewModel;

public class AccountListBinding extends AccountListBindingBase {
    public static final ViewDataBinding.g includes;
    public final ScrollView scrollView;
    public final SettingsBinding2 sortAccountBinding;

    public long dirtyFlags = -1L;
    
    static {
        includes = new ViewDataBinding.g(3);
        includes.a(1, new String[]{"sort_account"}, new int[]{2}, new int[]{R.layout.sort_account});
    }
    
    public AccountListBinding(final o.l.e_2 dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.z(dataBindingComponent, view, 3, AccountListBinding.includes, null));
    }

    // Hands the views found in the layout to the base class fields.
    private AccountListBinding(final o.l.e_2 dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout)bindings[1]);
        super.rootLayout.setTag((Object)null);
        this.scrollView = (ScrollView)bindings[0];
        this.scrollView.setTag((Object)null);
        this.sortAccountBinding = (SettingsBinding2)bindings[2];
        final ViewDataBinding sortAccountBinding = this.sortAccountBinding;
        if (sortAccountBinding != null) {
            // The included binding is given this binding as its parent.
            sortAccountBinding.p = this;
        }
        view.setTag(R.id.dataBinding, this);
        this.w();
    }
    
    @Override
    public boolean A(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void F(final o.q.k lifecycleOwner) {
        super.F(lifecycleOwner);
        // The included binding needs the same lifecycle owner to observe data while this layout is
        // active.
        this.sortAccountBinding.F(lifecycleOwner);
    }
    
    @Override
    public void setViewModel(final AccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.e(25);
        this.D();
    }
    
    @Override
    public void h() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AccountViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // This runs on bit 0x1 (new view model) or bit 0x2 (full rebind from w()), so the
            // included sort_account binding always gets the current view model, including null.
            this.sortAccountBinding.setViewModel(viewModel);
        }
        // The included binding is executed on every pass, even when this binding has no dirty
        // bits, so its own pending changes are not skipped.
        this.sortAccountBinding.j();
    }
    
    @Override
    public boolean q() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // This binding counts as pending if the included binding has pending changes, even when
        // its own mask is zero.
        if (this.sortAccountBinding.q()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void w() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // A full rebind is cascaded to the included binding so both rebuild together.
        this.sortAccountBinding.w();
        this.D();
    }
}
