/*
 * Binds the budget list layout to a SavingsListViewModel. It observes three view-model sources
 * (the budgets list LiveData, the theme colour LiveData and the query ObservableField) and records
 * which of them changed as bits in dirtyFlags. executeBindings then pushes only the dirty values
 * into the views. Text typed into the title field flows back into viewModel.query through an
 * inverse listener. The two buttons send clicks through ItemClickListener to onItemClick, which
 * posts events on the view model's summaryHelper.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvoria.savingsapp.R;

import java.util.List;

import app.support.BindingAdapters;
import app.account.viewmodel.SavingsListViewModel;
import app.account.viewmodel.ViewEvents;
import app.budget.BudgetValidator;
import app.ui.listeners.ItemClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for the budget list screen.
 */
public class BudgetListBinding extends ListScreenBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Maps ids of views that carry no binding expression to slots 6 to 8 of the array filled by
     * mapBindings; these slots must match the casts in the private constructor (8 is the list, 7
     * the input layout, 6 the constraint layout).
     */
    public static final SparseIntArray idMap = new SparseIntArray();

    static {
        idMap.put(R.id.linearLayout9, 6);
        idMap.put(R.id.inputTitle, 7);
        idMap.put(R.id.budgetList, 8);
    }

    // Writes the edited title back into viewModel.query.
    public InverseBindingListener inputTitleEdittextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String, so the value written to the query is the
            // edited text.
            String inputTitleEditextAttrChanged = TextViewBindingAdapter.getTextString(inputTitleEdit);
            // localize variables for thread safety
            SavingsListViewModel viewModel = BudgetListBinding.this.viewModel;

            // Either the view model or its query may be null; in that case the edit is dropped and
            // only the view keeps the new text.
            if (viewModel != null) {
                ObservableField<String> viewModelQuery = viewModel.query;
                if (viewModelQuery != null) {
                    viewModelQuery.set(inputTitleEditextAttrChanged);
                }
            }
        }
    };
    /**
     * Bits: 0x1 budgets data changed, 0x2 theme colour changed, 0x4 query changed, 0x8 view model
     * replaced, 0x10 full rebind. Every read and write of it is done under synchronized(this).
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextInputEditText inputTitleEdit;
    /**
     * Carries id 1, is attached to confirmButton, and leads to case 1 in onItemClick.
     */
    public final View.OnClickListener depositClickListener;
    /**
     * Carries id 2, is attached to cancelButton, and leads to case 2 in onItemClick.
     */
    public final View.OnClickListener withdrawClickListener;

    /**
     * Creates the binding for the given root view.
     *
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     *
     */
    public BudgetListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 9-entry array: tagged views go to their tag
        // index, and untagged views are placed through idMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, idMap));
    }

    private BudgetListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of locally observed fields; they are ids 0 to 2 in onFieldChange and in
        // the registration calls in executeBindings.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[8]
                , (MaterialButton) bindings[3]
                , (ImageView) bindings[4]
                , (TextInputLayout) bindings[7]
                , (ConstraintLayout) bindings[6]
                , (MaterialButton) bindings[2]
                , (TextView) bindings[5]
        );
        // Clearing the tags that mapBindings used to locate the views leaves them free for other
        // uses.
        this.cancelButton.setTag(null);
        this.imageView.setTag(null);
        this.confirmButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.inputTitleEdit = (TextInputEditText) bindings[1];
        this.inputTitleEdit.setTag(null);
        this.titleText.setTag(null);
        // Tags the root with this binding so that a later lookup from the view returns this same
        // instance.
        root.setTag(R.id.dataBinding, this);
        this.depositClickListener = new ItemClickListener(this, 1);
        this.withdrawClickListener = new ItemClickListener(this, 2);
        // Run last, after all fields are set, so that the first binding pass updates every view.
        invalidateAll();
    }

    /**
     * Invalidate the binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask in executeBindings (0x1f, 0x1a, 0x19, 0x1c)
                // contains 0x10, so this single bit forces every branch to run.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * @return true if any view is still being bound
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding dirty when an observed field changes.
     */
    @Override
    public boolean onFieldChange(int id, @Nullable Object value, int bindingId) {
        // id is the slot given to updateLiveDataRegistration or updateRegistration. Unknown ids
        // return false, and false means no rebind is requested.
        switch (id) {
            case 0 :
                return onChangeViewModelCategoryStoreBudgetsData((LiveData) value, bindingId);
            case 1 :
                return onChangeViewModelThemeColor((LiveData<Integer>) value, bindingId);
            case 2 :
                return onChangeViewModelQuery((ObservableField<String>) value, bindingId);
        }
        return false;
    }

    private boolean onChangeViewModelCategoryStoreBudgetsData(LiveData viewModelCategoryStoreBudgetsData, int bindingId) {
        // bindingId 0 means the whole object changed. Any other property id is ignored and returns
        // false.
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(LiveData<Integer> viewModelThemeColor, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuery(ObservableField<String> viewModelQuery, int bindingId) {
        if (bindingId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the variable id for the view model, the same id sent through notifyPropertyChanged.
        // Any other id returns false, which tells the caller that the variable does not belong to
        // this layout.
        if (2 == variableId) {
            setViewModel((SavingsListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SavingsListViewModel ViewModel) {
        // Stored before the flag is set, so the next executeBindings reads the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of all three read masks, so replacing the view model re-registers and
            // rereads all three sources.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Executes pending data bindings.
     * This is where the main work is done during data binding.
     */
    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SavingsListViewModel viewModel = this.viewModel;
        Integer viewModelThemeColorValue;
        int viewModelThemeColorColor;
        List viewModelCategoryStoreBudgetsDataValue;
        String viewModelQueryValue;

        // 0x1f covers all five bits. When none is set, the sources are not read and the locals get
        // their defaults.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x1a is theme (0x2), view model (0x8) and full (0x10). For example, a query-only
                // change sets 0x4; 0x4 & 0x1a is 0, so the colour is not reread.
                if ((dirtyFlags & 0x1aL) != 0) {

                        // read viewModel.themeColor
                        LiveData<Integer> viewModelThemeColor = (viewModel != null) ? viewModel.themeColor : null;
                        // Slot 1 now points at the current LiveData, so a replaced view model's
                        // old colour source stops triggering rebinds; a null value unregisters the
                        // slot.
                        updateLiveDataRegistration(1, viewModelThemeColor);

                        viewModelThemeColorValue = (viewModelThemeColor != null) ? viewModelThemeColor.getValue() : null;
                        // A missing colour becomes the int 0, which is a fully transparent ARGB
                        // colour.
                        viewModelThemeColorColor = (viewModelThemeColorValue == null) ? 0 : viewModelThemeColorValue.intValue();
                } else {
                        viewModelThemeColorColor = 0;
                        viewModelThemeColorValue = null;
                }
                // 0x19 is budgets (0x1), view model (0x8) and full (0x10).
                if ((dirtyFlags & 0x19L) != 0) {

                        // read viewModel.categoryStore
                        BudgetValidator viewModelCategoryStore = (viewModel != null) ? viewModel.categoryStore : null;
                        // read viewModel.categoryStore.budgetsData
                        LiveData viewModelCategoryStoreBudgetsData = (viewModelCategoryStore != null) ? viewModelCategoryStore.budgetsData : null;
                        // Slot 0 tracks the budgets LiveData, which is reached through
                        // viewModel.categoryStore; a null at any step unregisters the slot.
                        updateLiveDataRegistration(0, viewModelCategoryStoreBudgetsData);

                        // The value is null until the LiveData first holds a value.
                        viewModelCategoryStoreBudgetsDataValue = (viewModelCategoryStoreBudgetsData != null) ? (List) viewModelCategoryStoreBudgetsData.getValue() : null;
                } else {
                        viewModelCategoryStoreBudgetsDataValue = null;
                }
                // 0x1c is query (0x4), view model (0x8) and full (0x10).
                if ((dirtyFlags & 0x1cL) != 0) {

                        // read viewModel.query
                        ObservableField<String> viewModelQuery = (viewModel != null) ? viewModel.query : null;
                        // An ObservableField uses updateRegistration rather than the LiveData
                        // variant; it also lands in slot 2, matching case 2 in onFieldChange.
                        updateRegistration(2, viewModelQuery);

                                                viewModelQueryValue = (viewModelQuery != null) ? viewModelQuery.get() : null;
                } else {
                        viewModelQueryValue = null;
                }
        } else {
                viewModelThemeColorColor = 0;
                viewModelQueryValue = null;
                viewModelThemeColorValue = null;
                viewModelCategoryStoreBudgetsDataValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners and the text watcher do not depend on view-model data, so they are
            // attached only on a full rebind.
            this.cancelButton.setOnClickListener(this.withdrawClickListener);
            this.confirmButton.setOnClickListener(this.depositClickListener);
            // Only the after-change listener is given; it is the one that copies edits back into
            // the query.
            TextViewBindingAdapter.setTextWatcher(this.inputTitleEdit, null, null, null, this.inputTitleEdittextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Both the hint image and the title text get the same list, and BindingAdapters
            // decides their visibility from it.
            BindingAdapters.setBudgetHintVisibility(this.imageView, viewModelCategoryStoreBudgetsDataValue);
            BindingAdapters.setBudgetHintVisibility(this.titleText, viewModelCategoryStoreBudgetsDataValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The text colour is set only when the theme colour or the view model changed.
            this.confirmButton.setTextColor(viewModelThemeColorColor);
            // The icon takes the same colour as the text, 0 when unset.
            this.confirmButton.setIconTint(ColorStateList.valueOf(viewModelThemeColorColor));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The text comes from query, which the inverse listener also writes. The adapter
            // leaves the field alone when the text is unchanged, which stops the edit-and-rebind
            // loop.
            TextViewBindingAdapter.setText(this.inputTitleEdit, viewModelQueryValue);
        }
    }

    @Override
    public final void onItemClick(int itemListId, View view) {
        // itemListId is the id given to ItemClickListener: 1 comes from confirmButton and 2 from
        // cancelButton. A null view model or summaryHelper makes the click do nothing.
        switch(itemListId) {
                case 1: {
                    SavingsListViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        ViewEvents summaryHelper = viewModel.summaryHelper;
                        if (summaryHelper != null) {
                            // Setting null acts purely as a signal to observers of colorSelected;
                            // the value itself carries nothing.
                            summaryHelper.colorSelected.setValue(null);
                        }
                    }
                    break;
                }
                case 2: {
                    SavingsListViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        ViewEvents summaryHelper = viewModel.summaryHelper;
                        if (summaryHelper != null) {
                            // Setting null acts purely as a signal to observers of refreshEvents.
                            summaryHelper.refreshEvents.setValue(null);
                        }
                    }
                    break;
                }
        }
    }
}
