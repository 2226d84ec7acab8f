/*
 * Binds a page title onto the buy button of a layout that also holds a ViewPager2 and a TabLayout.
 * setPageTitle(), called directly or through setVariable() with id 16, stores the title, sets
 * dirty bit 0x1 and requests a rebind. executeBindings() later takes the flags, clears them and
 * writes the title into the button. invalidateAll() sets bit 0x2 instead, and both bits fall in
 * the 0x3 mask, so the first pass writes the text even while the title is still null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImagePagerBinding extends TabPagerBinding {
    /**
     * Maps the pager and tab layout ids to slots 2 and 3 of the four-slot view array built by
     * mapBindings(). As the casts below show, slots 0 and 1 hold the scroll view and the button.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imagePager, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
    }

    public final ScrollView scrollView;

    public long dirtyFlags = -1L;

    public ImagePagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ImagePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[1],
                (ViewPager2) bindings[2],
                (TabLayout) bindings[3]);
        // Clearing each bound view's tag removes the marker the layout used to find it. The root
        // instead gets this binding stored under R.id.dataBinding.
        this.buyButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and zeroed under one lock, so a title set during this pass
            // raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field pageTitle
        final String pageTitle = this.pageTitle;

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.buyButton, pageTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 16 is accepted. Any other id returns false and leaves the title unchanged.
        if (16 == variableId) {
            setPageTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPageTitle(String PageTitle) {
        this.pageTitle = PageTitle;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }
}
