/*
 * Binds a transaction edit form to a TransactionState. executeBindings() copies the state's
 * observable fields and LiveData into three text inputs, a date button, a type spinner, a title
 * and the root layout. The inverse listeners and the spinner listener write user edits back into
 * the same fields, so data flows both ways through one state object. Clicks on the save, cancel
 * and date buttons pass through onItemClick() into the state's events. Changes are tracked in
 * mDirtyFlags: bits 0x1 to 0x100 are the nine observed fields in slot order, 0x200 marks a new
 * formData and 0x400 marks a full rebind. Setters and onFieldChange() only set bits and request a
 * rebind, and executeBindings() later reads, clears and acts on them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.support.BindingAdapters;
import app.ui.listeners.ItemClickListener;

import com.google.android.material.button.MaterialButton;
import com.torvoria.savingsapp.R;

import java.text.DateFormat;
import java.util.List;

import app.viewmodel.transaction.TransactionState;
import app.viewmodel.transaction.ObjectEvents;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class TransactionEditBinding extends BaseFormBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Gives a layout view that has no binding expression slot 9 of the bindings array, which the
     * constructor passes on as the ImageView argument.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Two-way binding listener that pushes the inputAmount text into formData.category. Each
     * listener below copies its view back into the field that executeBindings() reads into that same view.
     */
    public InverseBindingListener nameChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String text = TextViewBindingAdapter.getTextString(TransactionEditBinding.this.inputAmount);
            final TransactionState formData = TransactionEditBinding.this.mFormData;
            if (formData != null) {
                final ObservableField<String> category = formData.category;
                if (category != null) {
                    category.set(text);
                }
            }
        }
    };
    /**
     * inputNote is paired with formData.note, matching the one-way direction in executeBindings().
     */
    public InverseBindingListener amountChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String text = TextViewBindingAdapter.getTextString(TransactionEditBinding.this.inputNote);
            final TransactionState formData = TransactionEditBinding.this.mFormData;
            if (formData != null) {
                final ObservableField<String> note = formData.note;
                if (note != null) {
                    note.set(text);
                }
            }
        }
    };
    /**
     * inputTag is paired with formData.tags.
     */
    public InverseBindingListener noteChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String text = TextViewBindingAdapter.getTextString(TransactionEditBinding.this.inputTag);
            final TransactionState formData = TransactionEditBinding.this.mFormData;
            if (formData != null) {
                final ObservableField<String> tags = formData.tags;
                if (tags != null) {
                    tags.set(text);
                }
            }
        }
    };
    /**
     * Runs when the spinner reports a selection and copies the selected position into
     * formData.selectedIndex. executeBindings() pushes that same index back into the spinner, so
     * the two stay in step.
     */
    public InverseBindingListener spinnerSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final int selectedItemPosition = TransactionEditBinding.this.typeSpinner.getSelectedItemPosition();
            final TransactionState formData = TransactionEditBinding.this.mFormData;
            if (formData != null) {
                final ObservableInt selectedIndex = formData.selectedIndex;
                if (selectedIndex != null) {
                    selectedIndex.set(selectedItemPosition);
                }
            }
        }
    };
    /**
     * Every bit starts set, but the constructor's invalidateAll() replaces the value with 0x400
     * before any pass runs.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each listener wraps this binding with a number, and that number is the id onItemClick()
     * receives when the view is clicked.
     */
    public final View.OnClickListener addClickListener;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener categoryClickListener;

    static {
        viewIdMap.put(R.id.imageView8, 9);
    }

    public TransactionEditBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings() walks the view tree, finds the 10 views this layout refers to and returns
        // them in an array indexed by slot, using viewIdMap for slot 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdMap));
    }

    private TransactionEditBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The second argument, 9, is the number of observed local fields. It has to match the
        // localFieldId range handled in onFieldChange().
        super(bindingComponent, view, 9, (Button) bindings[6], (Button) bindings[7], (ImageView) bindings[9], (EditText) bindings[2], (EditText) bindings[4], (AutoCompleteTextView) bindings[3], (ConstraintLayout) bindings[0], (MaterialButton) bindings[5], (Spinner) bindings[8], (TextView) bindings[1]);
        // The tags that mapBindings() used to locate each view are no longer needed once the views
        // are held in fields, so they are cleared.
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        this.inputAmount.setTag(null);
        this.inputNote.setTag(null);
        this.inputTag.setTag(null);
        this.rootLayout.setTag(null);
        this.dateButton.setTag(null);
        this.typeSpinner.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so a later lookup on that
        // view returns this same binding instead of creating another.
        view.setTag(R.id.dataBinding, this);
        this.addClickListener = new ItemClickListener(this, 2);
        this.cancelClickListener = new ItemClickListener(this, 3);
        this.categoryClickListener = new ItemClickListener(this, 1);
        // Marks a full rebind and schedules executeBindings(), which gives every view its first
        // value and attaches all listeners.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 8: {
                final LiveData currencySymbol = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                        return true;
                    }
                }
                break;
            }
            case 7: {
                final LiveData titles = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                        return true;
                    }
                }
                break;
            }
            case 6: {
                final ObservableField tags = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                        return true;
                    }
                }
                break;
            }
            case 5: {
                final LiveData entryType = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                        return true;
                    }
                }
                break;
            }
            case 4: {
                final ObservableInt selectedIndex = (ObservableInt) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                        return true;
                    }
                }
                break;
            }
            case 3: {
                final ObservableField category = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x8L;
                        return true;
                    }
                }
                break;
            }
            case 2: {
                final LiveData dateMillis = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                        return true;
                    }
                }
                break;
            }
            case 1: {
                final ObservableField note = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                        return true;
                    }
                }
                break;
            }
            case 0: {
                final LiveData loading = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the variable id of formData. Any other id is refused with false, so the caller
        // learns that this layout has no such variable.
        if (24 == variableId) {
            setFormData((TransactionState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFormData(final TransactionState formData) {
        // The field is assigned before the flag is set, so a rebind that runs as soon as the flag
        // appears already sees the new state.
        this.mFormData = formData;
        synchronized (this) {
            // 0x200 is part of every per-field mask in executeBindings(), so a new formData makes
            // all nine fields be read again and moves their registrations to the new state's
            // objects.
            this.mDirtyFlags |= 0x200L;
        }
        // Uses the same id 24 as setVariable(), so observers of this binding learn that formData
        // changed.
        this.notifyPropertyChanged(24);
        this.requestRebind();
    }

    @Override
    public final void onItemClick(final int id, final View view) {
        // id 1 comes from the date button and triggers events.open, id 2 comes from the save
        // button and triggers events.save, and id 3 comes from the cancel button and triggers
        // events.delete. Each case does nothing while formData or its events is null. The null
        // passed to setValue carries no data, because the call itself is the signal.
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    final TransactionState formData = this.mFormData;
                    if (formData != null) {
                        final ObjectEvents events = formData.events;
                        if (events != null) {
                            events.delete.setValue(null);
                        }
                    }
                }
            } else {
                final TransactionState formData = this.mFormData;
                if (formData != null) {
                    final ObjectEvents events = formData.events;
                    if (events != null) {
                        events.save.setValue(null);
                    }
                }
            }
        } else {
            final TransactionState formData = this.mFormData;
            if (formData != null) {
                final ObjectEvents events = formData.events;
                if (events != null) {
                    events.open.setValue(null);
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and starts another pass, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        final TransactionState formData = this.mFormData;
        Boolean loadingValue = null;
        String noteValue = null;
        Long dateValue = null;
        String categoryValue = null;
        int selectedIndexValue = 0;
        Integer entryTypeValue = null;
        String tagsValue = null;
        List titlesValue = null;
        String currencySymbolValue = null;
        // 0x7FF covers all eleven bits. Each inner mask is the field's own bit plus 0x200 and
        // 0x400, for example 0x601 for loading, so a field is read again when it changed, when
        // formData was replaced, or on a full rebind.
        if ((dirtyFlags & 0x7FFL) != 0x0L) {
            if ((dirtyFlags & 0x601L) != 0x0L) {
                LiveData loading;
                if (formData != null) {
                    loading = formData.loading;
                } else {
                    loading = null;
                }
                // updateLiveDataRegistration registers LiveData and updateRegistration observable
                // fields on this slot. Passing null, when formData is missing, drops the old
                // registration so stale objects no longer trigger rebinds.
                this.updateLiveDataRegistration(0, loading);
                if (loading != null) {
                    loadingValue = (Boolean) loading.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0x0L) {
                ObservableField note;
                if (formData != null) {
                    note = formData.note;
                } else {
                    note = null;
                }
                // The slot passed here must match both the case in onFieldChange() and the bit in
                // the mask above, which for note are 1 and 0x2. If they drift apart, changes would
                // mark the wrong view dirty.
                this.updateRegistration(1, note);
                if (note != null) {
                    noteValue = (String) note.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0x0L) {
                LiveData dateMillis;
                if (formData != null) {
                    dateMillis = formData.dateMillis;
                } else {
                    dateMillis = null;
                }
                this.updateLiveDataRegistration(2, dateMillis);
                if (dateMillis != null) {
                    dateValue = (Long) dateMillis.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0x0L) {
                ObservableField category;
                if (formData != null) {
                    category = formData.category;
                } else {
                    category = null;
                }
                this.updateRegistration(3, category);
                if (category != null) {
                    categoryValue = (String) category.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0x0L) {
                ObservableInt selectedIndex;
                if (formData != null) {
                    selectedIndex = formData.selectedIndex;
                } else {
                    selectedIndex = null;
                }
                // ObservableInt unboxes to 0 when missing, so with no formData the spinner is sent
                // position 0.
                this.updateRegistration(4, selectedIndex);
                if (selectedIndex != null) {
                    selectedIndexValue = selectedIndex.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0x0L) {
                LiveData entryType;
                if (formData != null) {
                    entryType = formData.entryType;
                } else {
                    entryType = null;
                }
                this.updateLiveDataRegistration(5, entryType);
                if (entryType != null) {
                    entryTypeValue = (Integer) entryType.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0x0L) {
                ObservableField tags;
                if (formData != null) {
                    tags = formData.tags;
                } else {
                    tags = null;
                }
                this.updateRegistration(6, tags);
                if (tags != null) {
                    tagsValue = (String) tags.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0x0L) {
                LiveData titles;
                if (formData != null) {
                    titles = formData.titles;
                } else {
                    titles = null;
                }
                this.updateLiveDataRegistration(7, titles);
                if (titles != null) {
                    titlesValue = (List) titles.getValue();
                }
            }
            // 0x700 covers the currency symbol's own bit 0x100, a new formData or a full rebind.
            if ((dirtyFlags & 0x700L) != 0x0L) {
                LiveData currencySymbol;
                if (formData != null) {
                    currencySymbol = formData.currencySymbol;
                } else {
                    currencySymbol = null;
                }
                this.updateLiveDataRegistration(8, currencySymbol);
                if (currencySymbol != null) {
                    currencySymbolValue = (String) currencySymbol.getValue();
                }
            }
        }
        // Listeners are attached only on a full rebind, not on data changes, so each view gets one
        // watcher and it is not added again on every update.
        if ((dirtyFlags & 0x400L) != 0x0L) {
            this.saveButton.setOnClickListener(this.addClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            // Only the after-change listener is passed, so every edit in inputAmount calls
            // nameChangeListener and writes the text into category.
            TextViewBindingAdapter.setTextWatcher(this.inputAmount, null, null, null, this.nameChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.inputNote, null, null, null, this.amountChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.inputTag, null, null, null, this.noteChangeListener);
            this.dateButton.setOnClickListener(this.categoryClickListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.typeSpinner, null, null, this.spinnerSelectionListener);
        }
        if ((dirtyFlags & 0x700L) != 0x0L) {
            // The currency symbol becomes the hint of inputAmount, whose text is category.
            this.inputAmount.setHint(currencySymbolValue);
        }
        // TextViewBindingAdapter.setText returns early when the new text equals what the view
        // already shows. Writing back the value the watcher just stored therefore does not reset
        // the cursor or start another change cycle.
        if ((dirtyFlags & 0x608L) != 0x0L) {
            TextViewBindingAdapter.setText(this.inputAmount, categoryValue);
        }
        if ((dirtyFlags & 0x602L) != 0x0L) {
            TextViewBindingAdapter.setText(this.inputNote, noteValue);
        }
        if ((dirtyFlags & 0x640L) != 0x0L) {
            TextViewBindingAdapter.setText(this.inputTag, tagsValue);
        }
        if ((dirtyFlags & 0x601L) != 0x0L) {
            // loadingValue stays null when formData, its LiveData or the LiveData's value is
            // missing, and it is handed to BindingAdapters as it is.
            BindingAdapters.setTransactionDone(this.rootLayout, loadingValue);
        }
        if ((dirtyFlags & 0x620L) != 0x0L) {
            // One entryType value drives the visibility of the root layout, the spinner and the
            // title text alike.
            BindingAdapters.setFormVisibility(this.rootLayout, entryTypeValue);
            BindingAdapters.setFormVisibility(this.typeSpinner, entryTypeValue);
            BindingAdapters.setFormVisibility(this.titleText, entryTypeValue);
        }
        if ((dirtyFlags & 0x604L) != 0x0L) {
            final Button button = this.dateButton;
            // The Intrinsics check throws if the button is null. When dateValue is null the button
            // keeps its previous text.
            Intrinsics.checkNotNullParameter(button, "$this$setDate");
            if (dateValue != null) {
                final long longValue = dateValue.longValue();
                // The date uses the default locale's default date style. setAllCaps(false) stops a
                // button style from upper-casing the month name.
                button.setText(DateFormat.getDateInstance().format(Long.valueOf(longValue)));
                button.setAllCaps(false);
            }
        }
        if ((dirtyFlags & 0x680L) != 0x0L) {
            // The entries are set before the selection below, so the position is applied to the
            // current list. Done the other way round, the position could be applied against the
            // old entries.
            AbsSpinnerBindingAdapter.setEntries(this.typeSpinner, titlesValue);
        }
        if ((dirtyFlags & 0x610L) != 0x0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.typeSpinner, selectedIndexValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit remains, including bits set by a change that arrived
            // after the last pass.
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x400 alone. Since every mask contains it, the next pass
            // redraws everything and attaches the listeners.
            this.mDirtyFlags = 1024L;
        }
        this.requestRebind();
    }
}
