/*
 * Two-way binding of a reminder form to a TransactionEditor, covering a name input, three check
 * boxes and two buttons. Edits made in the views flow back through four InverseBindingListeners,
 * which write into the editor's observable fields. Changes in the editor reach onFieldChange,
 * which maps each of six registered observables to its own dirty bit. executeBindings re-registers
 * and reads every observable whose bit, or the editor bit, is set, then pushes those values into
 * the views. Button clicks go to onItemClick, which sets one of the two events in the editor's
 * EventPair to null.
 */
package app.ui.binding;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.listeners.ItemClickListener;
import app.viewmodel.schedule.EventPair;
import app.viewmodel.schedule.TransactionEditor;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvoria.savingsapp.R;

import java.text.SimpleDateFormat;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReminderBindingImpl extends FormBindingBase implements ItemClickListener.ItemClickCallback {
    /**
     * messageLayout and textView carry no bindings; they are mapped to slots 7 and 8 of the
     * nine-slot array.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener firstClickListener;
    /**
     * Runs when the name input's text changes and copies that text into the editor's message
     * field. With a null editor or a null field the edit stays only in the view.
     */
    public InverseBindingListener titleChangedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String previousValue = TextViewBindingAdapter.getTextString(nameInput);
            final TransactionEditor formViewModel = ReminderBindingImpl.this.formViewModel;
            final boolean hasFormViewModel = formViewModel != null;
            if (hasFormViewModel) {
                final ObservableField<String> message = formViewModel.message;
                final boolean hasMessage = (message != null);
                if (hasMessage) {
                    message.set(previousValue);
                }
            }
        }
    };
    /**
     * Copies firstCheckBox's checked state into isOptionC; the forward direction in
     * executeBindings uses the same pairing.
     */
    public InverseBindingListener reminderCheckedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final boolean previousValue = firstCheckBox.isChecked();
            final TransactionEditor formViewModel = ReminderBindingImpl.this.formViewModel;
            final boolean hasFormViewModel = formViewModel != null;
            if (hasFormViewModel) {
                final ObservableBoolean isOptionC = formViewModel.isOptionC;
                final boolean hasOptionC = (isOptionC != null);
                if (hasOptionC) {
                    isOptionC.set(previousValue);
                }
            }
        }
    };
    /**
     * Copies secondCheckBox's checked state into isOptionA, the flag that also decides whether
     * saveButton is visible.
     */
    public InverseBindingListener vibrateCheckedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final boolean previousValue = secondCheckBox.isChecked();
            final TransactionEditor formViewModel = ReminderBindingImpl.this.formViewModel;
            final boolean hasFormViewModel = formViewModel != null;
            if (hasFormViewModel) {
                final ObservableBoolean isOptionA = formViewModel.isOptionA;
                final boolean hasOptionA = (isOptionA != null);
                if (hasOptionA) {
                    isOptionA.set(previousValue);
                }
            }
        }
    };
    /**
     * Copies thirdCheckBox's checked state into isOptionB.
     */
    public InverseBindingListener silentCheckedCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            final boolean previousValue = thirdCheckBox.isChecked();
            final TransactionEditor formViewModel = ReminderBindingImpl.this.formViewModel;
            final boolean hasFormViewModel = formViewModel != null;
            if (hasFormViewModel) {
                final ObservableBoolean isOptionB = formViewModel.isOptionB;
                final boolean hasOptionB = (isOptionB != null);
                if (hasOptionB) {
                    isOptionB.set(previousValue);
                }
            }
        }
    };
    /**
     * Bits: 1 is timeValue, 2 is note, 4 is isOptionA, 8 is isOptionC, 16 is message, 32 is
     * isOptionB, 64 is the editor itself and 128 is the one-time listener setup from
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.messageLayout, 7);
        VIEWS_WITH_IDS.put(R.id.textView, 8);
    }

    public ReminderBindingImpl(DataBindingComponent component, View view) {
        // Nine slots: the root at 0, the name input at 1, the buttons at 2 and 6, the check boxes
        // at 3 to 5 and the two id-only views at 7 and 8.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, VIEWS_WITH_IDS));
    }

    private ReminderBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 6 reserves observable slots 0 to 5, the local ids that onFieldChange switches on and
        // executeBindings registers.
        super(component, view, 6, (Button) bindings[6], (TextInputEditText) bindings[1], (TextInputLayout) bindings[7], (Button) bindings[2],
                (TextView) bindings[8], (CheckBox) bindings[5], (CheckBox) bindings[3], (CheckBox) bindings[4]);
        this.saveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameInput.setTag(null);
        this.cancelButton.setTag(null);
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        // Stores this binding on the root view under the dataBinding tag so it can be looked up
        // from the view.
        view.setTag(R.id.dataBinding, this);
        // Id 1 goes to cancelButton and id 2 to saveButton in executeBindings; these ids select
        // the branch in onItemClick.
        this.firstClickListener = new ItemClickListener(this, 1);
        this.secondClickListener = new ItemClickListener(this, 2);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldIndex, Object object, int i1) {
        // Local ids match the registrations in executeBindings: 0 is time, 1 is note, 2 is
        // isOptionA, 3 is isOptionC, 4 is message and 5 is isOptionB. Any other id is ignored.
        switch (fieldIndex) {
            case 0:
                return onChangeFormViewModelTimeValue((LiveData) object, i1);
            case 1:
                return onChangeFormViewModelNote((LiveData) object, i1);
            case 2:
                return onChangeFormViewModelIsOptionA((ObservableBoolean) object, i1);
            case 3:
                return onChangeFormViewModelIsOptionC((ObservableBoolean) object, i1);
            case 4:
                return onChangeFormViewModelMessage((ObservableField) object, i1);
            case 5:
                return onChangeFormViewModelIsOptionB((ObservableBoolean) object, i1);
            default:
                return false;
        }
    }

    private boolean onChangeFormViewModelTimeValue(LiveData liveData, int n) {
        // Only property id 0, a change of the whole value, marks time dirty. Returning true lets
        // the base class schedule a rebind, while any other id returns false and nothing is
        // redrawn.
        switch (n) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 2 leads to the ringtone-title refresh on saveButton under mask 0xC2.
     */
    private boolean onChangeFormViewModelNote(LiveData liveData, int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 4 leads to both the saveButton visibility and the secondCheckBox state under mask 0xC4.
     */
    private boolean onChangeFormViewModelIsOptionA(ObservableBoolean observableBoolean, int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 8 refreshes firstCheckBox under mask 0xC8.
     */
    private boolean onChangeFormViewModelIsOptionC(ObservableBoolean observableBoolean, int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 16 rewrites the name input under mask 0xD0.
     */
    private boolean onChangeFormViewModelMessage(ObservableField observableString, int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 16L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Bit 32 refreshes thirdCheckBox under mask 0xE0.
     */
    private boolean onChangeFormViewModelIsOptionB(ObservableBoolean observableBoolean, int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 32L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every read mask contains 0x80, so this single bit re-attaches the listeners and also
            // rereads all six observables.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 17 is the only variable this binding takes; any other id returns false.
        if (17 == variableId) {
            setFormViewModel((TransactionEditor) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFormViewModel(final TransactionEditor formViewModel) {
        this.formViewModel = formViewModel;
        synchronized (this) {
            // Bit 64 is part of every read mask. A new editor therefore rereads all six
            // observables and moves each registration onto the new editor's objects.
            mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        switch (i) {
            case 1: {
                final TransactionEditor formViewModel = this.formViewModel;
                final boolean hasFormViewModel = (formViewModel != null);
                if (hasFormViewModel) {
                    final EventPair events = formViewModel.events;
                    final boolean hasEvents = (events != null);
                    if (hasEvents) {
                        // Cancel button, id 1: sets firstEvent to null. With a null editor or a
                        // null EventPair the click is dropped.
                        events.firstEvent.setValue(null);
                    }
                }
                break;
            }
            case 2: {
                final TransactionEditor formViewModel2 = this.formViewModel;
                final boolean hasFormViewModel2 = (formViewModel2 != null);
                if (hasFormViewModel2) {
                    final EventPair events2 = formViewModel2.events;
                    final boolean hasEvents2 = (events2 != null);
                    if (hasEvents2) {
                        // Save button, id 2: sets secondEvent to null under the same null checks.
                        events2.secondEvent.setValue(null);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags inside the lock, so changes that arrive during the pass set
        // fresh bits and cause another rebind.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TransactionEditor formViewModel = this.formViewModel;
        Long time;
        String note;
        boolean optionC;
        String message;
        boolean optionB;
        boolean optionA;
        int saveButtonVisibility;
        // 0xFF covers every bit defined above. When none of them is set, the locals keep their
        // defaults and no later mask can match either.
        if ((mDirtyFlags & 0xFFL) != 0x0L) {
            // 0xC1 is bit 1 plus the editor and invalidate bits; every later mask follows the same
            // pattern of 0xC0 plus one bit of its own.
            if ((mDirtyFlags & 0xC1L) != 0x0L) {
                LiveData timeLiveData = null;
                if (formViewModel != null) {
                    timeLiveData = formViewModel.timeValue;
                }
                // Moves slot 0 onto the current LiveData, or clears it when that is null, so an
                // editor that has been replaced no longer notifies this binding.
                this.updateLiveDataRegistration(0, timeLiveData);
                if (timeLiveData != null) {
                    time = (Long) timeLiveData.getValue();
                } else {
                    time = null;
                }
            } else {
                time = null;
            }
            if ((mDirtyFlags & 0xC2L) != 0x0L) {
                LiveData noteLiveData = null;
                if (formViewModel != null) {
                    noteLiveData = formViewModel.note;
                }
                this.updateLiveDataRegistration(1, noteLiveData);
                if (noteLiveData != null) {
                    note = (String) noteLiveData.getValue();
                } else {
                    note = null;
                }
            } else {
                note = null;
            }
            final long n5 = mDirtyFlags & 0xC4L;
            if (n5 != 0) {
                ObservableBoolean isOptionA = null;
                if (formViewModel != null) {
                    isOptionA = formViewModel.isOptionA;
                }
                this.updateRegistration(2, isOptionA);
                if (isOptionA != null) {
                    // Each mask is evaluated once, so optionA is read here only when one of bits
                    // 4, 64 or 128 is set.
                    optionA = isOptionA.get();
                } else {
                    optionA = false;
                }
                if (n5 != 0x0L) {
                    mDirtyFlags |= optionA ? 512L : 256L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so saveButton is shown only while
                // isOptionA is true. For example, false gives 8 and hides the button.
                saveButtonVisibility = (optionA ? 0 : 8);
            } else {
                optionA = false;
                // This default of 0 is never applied, because the visibility is set only under the
                // same 0xC4 mask.
                saveButtonVisibility = 0;
            }
            if ((mDirtyFlags & 0xC8L) != 0x0L) {
                ObservableBoolean isOptionC = null;
                if (formViewModel != null) {
                    isOptionC = formViewModel.isOptionC;
                }
                this.updateRegistration(3, isOptionC);
                if (isOptionC != null) {
                    optionC = isOptionC.get();
                } else {
                    optionC = false;
                }
            } else {
                optionC = false;
            }
            if ((mDirtyFlags & 0xD0L) != 0x0L) {
                ObservableField<String> messageField = null;
                if (formViewModel != null) {
                    messageField = formViewModel.message;
                }
                this.updateRegistration(4, messageField);
                if (messageField != null) {
                    message = messageField.get();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
            if ((mDirtyFlags & 0xE0L) != 0x0L) {
                ObservableBoolean isOptionB = null;
                if (formViewModel != null) {
                    isOptionB = formViewModel.isOptionB;
                }
                this.updateRegistration(5, isOptionB);
                if (isOptionB != null) {
                    optionB = isOptionB.get();
                } else {
                    optionB = false;
                }
            } else {
                optionB = false;
            }
        } else {
            time = null;
            note = null;
            message = null;
            optionA = false;
            optionB = false;
            saveButtonVisibility = 0;
            optionC = false;
        }
        if ((mDirtyFlags & 0x80L) != 0x0L) {
            this.saveButton.setOnClickListener(this.secondClickListener);
            // These are installed only on the pass after invalidateAll. They connect the text
            // watcher and the check-box listeners to the four inverse callbacks above.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.titleChangedCallback);
            this.cancelButton.setOnClickListener(this.firstClickListener);
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.reminderCheckedCallback);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.vibrateCheckedCallback);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, null, this.silentCheckedCallback);
        }
        if ((mDirtyFlags & 0xC4L) != 0x0L) {
            this.saveButton.setVisibility(saveButtonVisibility);
            // secondCheckBox mirrors isOptionA, so checking it both writes the flag back and, on
            // the next pass, shows or hides saveButton.
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, optionA);
        }
        if ((mDirtyFlags & 0xC2L) != 0x0L) {
            final Button saveButton = this.saveButton;
            // Shows the title of the selected ringtone
            if (note != null) {
                // note holds a URI string. When RingtoneManager finds no ringtone, or note is
                // null, the button keeps its previous text.
                final Uri parse = Uri.parse(note);
                final Ringtone ringtone = RingtoneManager.getRingtone(saveButton.getContext(), parse);
                if (ringtone != null) {
                    saveButton.setText(ringtone.getTitle(saveButton.getContext()));
                }
            }
        }
        if ((mDirtyFlags & 0xD0L) != 0x0L) {
            // Pushes the message into the name input, closing the loop that titleChangedCallback
            // opens in the other direction.
            TextViewBindingAdapter.setText(this.nameInput, message);
        }
        if ((mDirtyFlags & 0xC1L) != 0x0L) {
            final Button cancelButton = this.cancelButton;
            if (time != null) {
                long longValue = time.longValue();
                // Style 3 is DateFormat.SHORT and the Long counts as epoch milliseconds, so the
                // button shows a short local time such as 2:05 PM. A null time leaves its text
                // unchanged.
                cancelButton.setText(SimpleDateFormat.getTimeInstance(3).format(Long.valueOf(longValue)));
            }
        }
        if ((mDirtyFlags & 0xC8L) != 0x0L) {
            // firstCheckBox follows isOptionC, and thirdCheckBox below follows isOptionB.
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, optionC);
        }
        if ((mDirtyFlags & 0xE0L) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, optionB);
        }
    }
}
