package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.core.generated.callback.ClickCallback;
import app.ui.core.setup.pages.SetupPageModel;

import com.torvoria.savingsapp.R;

/**
 * Binds a setup page with two buttons and a title showing the currency text.
 */
public class ActionPanelBinding extends SingleButtonBase implements ClickCallback.Listener
{
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener firstClickListener;
    public long mDirtyFlags;
    public final ScrollView scrollRoot;
    public final View.OnClickListener secondClickListener;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.imageView13, 4);
    }
    
    public ActionPanelBinding(final o.l.e_2 dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.z(dataBindingComponent, view, 5, null, sViewsWithIds));
    }
    
    // Receives the layout's views as found by z(...), indexed like sViewsWithIds.
    private ActionPanelBinding(final o.l.e_2 dataBindingComponent, final View view, final Object[] objects) {
        super(dataBindingComponent, view, 0, (Button)objects[2], (Button)objects[3], (ImageView)objects[4], (TextView)objects[1]);
        this.mDirtyFlags = -1L;
        this.firstButton.setTag((Object)null);
        this.secondButton.setTag((Object)null);
        (this.scrollRoot = (ScrollView)objects[0]).setTag((Object)null);
        this.titleView.setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // Ids 1 and 2 tell the two buttons apart in onItemClick, though both paths call the same
        // handler.
        this.firstClickListener = new ClickCallback(this, 1);
        this.secondClickListener = new ClickCallback(this, 2);
        this.w();
    }
    
    @Override
    public boolean A(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void setViewModel(final SetupPageModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.e(5);
        this.D();
    }
    
    @Override
    public void setCurrency(final String currencyText) {
        this.currencyText = currencyText;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.e(14);
        this.D();
    }
    
    /**
     * Clicks before a model is set are dropped; any id other than 1 or 2 is ignored.
     */
    @Override
    public final void onItemClick(final int n, final View view) {
        final boolean b = false;
        if (n != 1) {
            if (n == 2) {
                boolean b2 = b;
                if (this.model != null) {
                    b2 = true;
                }
                if (b2) {
                    final SetupPageModel model = this.model;
                    r.p.c.j.f(view, "view");
                    model.handler.handleClick(view);
                }
            }
        }
        else {
            boolean b3 = b;
            if (this.model != null) {
                b3 = true;
            }
            if (b3) {
                final SetupPageModel model2 = this.model;
                r.p.c.j.f(view, "view");
                model2.handler.handleClick(view);
            }
        }
    }
    
    @Override
    public void h() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String currencyText = this.currencyText;
        // Listeners are attached only on the first pass, marked by bit 0x4.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
        }
        // Rebinds the title on a currency change (0x2) or the first pass (0x4); a change of model
        // alone (0x1) leaves it untouched.
        if ((0x6L & mDirtyFlags) != 0x0L) {
            o.i.b.e_2.Z(this.titleView, currencyText);
        }
    }
    
    @Override
    public boolean q() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void w() {
        synchronized (this) {
            // Bit 0x4 is set by neither setter, so it stands for the initial bind.
            this.mDirtyFlags = 4L;
        }
        this.D();
    }
}
