/*
 * Edits one savings goal and its reminder, picked by the goal id in the launching intent, and
 * keeps a live preview of the result while the user changes dates, amount, schedule and reminder
 * options. onCreate loads the goal, reminder and matching categories into the shared fields
 * target, reminder and savingsList, and every later setup step reads them, so loading must succeed
 * first. Each widget gets a helper listener built around this activity; those helpers reach the
 * package-private fields and methods such as updateTargetResult, validateInput and the two layout
 * switchers. Switching between the target panel and the reminder panel applies one of three cloned
 * ConstraintSets to the root with an animated transition. Ringtone choice goes through a
 * permission-gated entry point, then the system picker, and comes back through onActivityResult
 * with request code 1001.
 */
package com.torvoria.savingsapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The two overridden methods a and b near the end satisfy the implemented interface; only a does
 * anything, and only for request code 1000.
 */
public class SetTargetActivity extends AppCompatActivity implements d.a.a.d_2.a_2 {

    /**
     * The three sets are null until inflateConstraintSets runs in onCreate, and they are only ever
     * applied to the root layout by showReminderLayout and showTargetLayout.
     */
    private ConstraintSet layoutDefault;
    private ConstraintSet layoutReminder;
    private ConstraintSet layoutAmount;

    boolean firstRun = true;
    /**
     * This format is built from the stored country code in onCreate before the first updateTitle
     * call; updateTitle, updateTargetSummary and updateTargetResult all use it, so moving that
     * call earlier would dereference null.
     */
    private NumberFormat amountFormat;
    /**
     * Holds only the categories whose goal name equals the target's name; it is filled once by
     * loadTargetData and passed to every saved-amount and per-schedule calculation.
     */
    private List<Category> savingsList;
    /**
     * Loaded in onCreate just before setupOkCancelButtons, which hands this same instance to both
     * button listeners, so the order of those two steps matters.
     */
    Animation buttonAnimation;
    /**
     * target and reminder are package-private so the helper listeners can read and change them;
     * when either fails to load, onCreate finishes before any view code touches them.
     */
    Goal target;
    Reminder reminder;

    // Allow vector drawables to be loaded from resources
    static {
        // The static block runs once when the class loads, so the setting is in place before any
        // instance inflates its layouts.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * These factories and the similar ones below each pass this activity to a helper class, which
     * is how edits in the widgets reach target and reminder.
     */
    private TextWatcher customValueWatcher() {
        return new CustomValueWatcher(this);
    }

    private TextWatcher messageWatcher() {
        return new MessageWatcher(this);
    }

    private View.OnClickListener pickSoundClickListener() {
        return new PickSoundClickListener(this);
    }

    private View.OnClickListener pickTimeClickListener() {
        return new PickTimeClickListener(this);
    }

    /**
     * Each set copies only the constraints of its layout file, so applying one later moves the
     * views already on screen rather than inflating new ones.
     */
    private void inflateConstraintSets() {
        layoutDefault = new ConstraintSet();
        layoutDefault.clone(this, R.layout.content_set_taget);

        layoutReminder = new ConstraintSet();
        layoutReminder.clone(this, R.layout.content_set_taget_on_reminder);

        layoutAmount = new ConstraintSet();
        layoutAmount.clone(this, R.layout.content_set_taget_type_amout);
    }

    /**
     * @return true if the input is invalid and an error was shown
     */
    final boolean validateInput() {
        // Rules are checked in order and the first failure decides the message; for example a
        // start date of 0 reports the time-range error even if no schedule was picked either.
        String errorMessage;
        // For target type 0 the start must be strictly before the end date; type 1 skips the
        // end-date comparison because it is driven by the saving amount instead.
        if (target.getStartDate() <= 0
                || target.getTargetType() == 0 && target.getStartDate() >= target.getEndDate()) {
            errorMessage = getString(R.string.e_invalid_time_range);
        } else if (target.getRepeatType() < 0) {
            errorMessage = getString(R.string.e_schedule_not_picked);
        } else if (target.getRepeatType() == 8 && target.getDays().size() == 0) {
            errorMessage = getString(R.string.e_days_not_picked);
        } else if (target.getTargetType() == 1 && target.getSavingAmount() <= 0) {
            errorMessage = getString(R.string.e_no_saving_value);
        } else if ((target.getRepeatType() == 4 || target.getRepeatType() == 5 || target.getRepeatType() == 6) && target.getCustomRepeatValue() <= 0) {
            errorMessage = getString(R.string.e_invalid_custom_repeat);
        } else if (!target.isReminderEnabled() || reminder.getHour() >= 0) {
            return false;
        } else {
            errorMessage = getString(R.string.e_reminder_time_not_picked);
        }
        // Every failing branch falls through to here, so each error shows exactly one toast before
        // returning true.
        showError(errorMessage);
        return true;
    }

    private void inflateViewStub() {
        // The stub must be inflated before any lookup of the views it contains, which is why
        // onCreate calls this before the toolbar, radio buttons and pickers are wired up; type 1
        // gets the amount layout and every other type the default one.
        ViewStub viewStub = ((ViewStub) findViewById(R.id.viewStub));
        int layoutId = (target.getTargetType() == 1) ?
                R.layout.content_set_taget_type_amout : R.layout.content_set_taget;
        viewStub.setLayoutResource(layoutId);
        viewStub.inflate();
    }

    private void setupEndDatePicker() {
        // The Calendar starts as today adjusted by CalendarUtil.prepareEndDate, and a stored
        // non-zero end date replaces it and labels the button; the listener receives this same
        // Calendar object as its starting value.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        CalendarUtil.prepareEndDate(date);
        Button endDateButton = (Button) findViewById(R.id.pickEndDate);
        if (target.getEndDate() != 0) {
            date.setTimeInMillis(target.getEndDate());
            setButtonDate(endDateButton, date);
        }
        endDateButton.setOnClickListener(createDateClickListener(date));
    }

    private void setupOkCancelButtons() {
        // Both buttons share the single Animation instance loaded in onCreate.
        findViewById(R.id.ok).setOnClickListener(createAnimationClickListener(buttonAnimation));
        findViewById(R.id.cancel).setOnClickListener(createAnimationClickListener(buttonAnimation));
    }

    private void setupDaysButton() {
        Button daysButton = (Button) findViewById(R.id.selectDays);
        // OR-ing the underline flag into the current flags keeps whatever paint flags the button
        // already had.
        daysButton.setPaintFlags(daysButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // An empty list is stored when none exists, so the days listener and updateDaysButton
        // never receive null.
        if (target.getDays() == null) {
            target.setDays(new ArrayList<Integer>());
        }
        daysButton.setOnClickListener(createDaysClickListener(target.getDays()));
        // The button label is refreshed from the stored days only when the repeat type is 8; for
        // other types the layout's own text stays.
        if (target.getRepeatType() != 8) {
            return;
        }
        updateDaysButton(daysButton);
    }

    private void setupSoundPicker() {
        // With no stored sound URI, neither the button label nor its click listener is set here.
        if (reminder.getSoundUri() == null) {
            return;
        }
        updateSoundTitle(Uri.parse(reminder.getSoundUri()));
        ((Button) findViewById(R.id.pickSound)).setOnClickListener(pickSoundClickListener());
    }

    private void setupReminderViews() {
        // The checkbox state is set before the listener is attached, so restoring the stored value
        // does not run the listener.
        CheckBox useReminder = ((CheckBox) findViewById(R.id.useReminder));
        if (target.isReminderEnabled()) {
            useReminder.setChecked(true);
        } else {
            useReminder.setChecked(false);
        }
        useReminder.setOnCheckedChangeListener(createReminderCheckListener());
        // This only writes text when a reminder hour exists, so a reminder without a time keeps
        // the layout's placeholder text.
        updateReminderResult();

        EditText message = (EditText) findViewById(R.id.message);
        if (reminder.getMessage() != null) {
            message.setText(reminder.getMessage());
        }
        // The stored message is written before the watcher is attached, so loading it is not
        // treated as an edit.
        message.addTextChangedListener(messageWatcher());

        setupPickTimeButton();
        CheckBox soundOption = ((CheckBox) findViewById(R.id.useSound));
        // These option boxes are only ever checked here, never unchecked, so a false value keeps
        // the layout's default state.
        if (reminder.isSoundEnabled()) {
            soundOption.setChecked(true);
        }
        soundOption.setOnCheckedChangeListener(createSoundCheckListener());

        CheckBox vibrateOption = ((CheckBox) findViewById(R.id.useVibrate));
        if (reminder.isVibrateEnabled()) {
            vibrateOption.setChecked(true);
        }
        // The vibrate and popup boxes reuse the same listener class as the sound box.
        vibrateOption.setOnCheckedChangeListener(createSoundCheckListener());

        CheckBox popupOption = ((CheckBox) findViewById(R.id.usePopup));
        if (reminder.isPopupEnabled()) {
            popupOption.setChecked(true);
        }
        popupOption.setOnCheckedChangeListener(createSoundCheckListener());

        setupSoundPicker();
    }

    final void updateReminderResult() {
        // A negative hour means no reminder time has been picked, and the existing result text is
        // left untouched.
        if (reminder.getHour() < 0) { return; }
        TextView reminderResult = (TextView) findViewById(R.id.reminderResult);
        reminderResult.setText(getReminderText());
    }

    private void setupAmountField() {
        // The field uses a format built for an empty country code, separate from amountFormat,
        // both to show the stored amount and for the change listener.
        final NumberFormat format = CurrencyFormats.getNumberFormat("");
        EditText amount = (EditText) findViewById(R.id.amount);
        AmountTextWatcher amountWatcher = new AmountTextWatcher(amount);
        amountWatcher.setCostChangeListener(createAmountListener(format));
        // The watcher is attached before the stored amount is written, so that write passes
        // through the watcher and its listener like a user edit.
        amount.addTextChangedListener(amountWatcher);
        // A null amount becomes 0 so the later comparisons of the saving amount with 0 in
        // validateInput and isScheduleValid compare a number.
        if (target.getSavingAmount() == null) {
            this.target.setSavingAmount((double) 0);
        } else {
            amount.setText(format.format(target.getSavingAmount()));
        }
    }

    private void setupRepeatSpinners() {
        Spinner repeatTypeSpinner = (Spinner) findViewById(R.id.repeatType);
        Spinner repeatCountSpinner = (Spinner) findViewById(R.id.customRepeat);
        // The returned items are the resource entries without the trailing hint, which
        // selectRepeatType searches to find the stored schedule.
        String[] items = populateRepeatSpinner(repeatTypeSpinner);

        selectRepeatType(repeatTypeSpinner, items);
        // Each spinner's listener is built with the other spinner, and the stored selection is
        // applied before the listener is attached.
        repeatTypeSpinner.setOnItemSelectedListener(createSpinnerListener(repeatCountSpinner));

        setupCustomValue(repeatCountSpinner);
        repeatCountSpinner.setOnItemSelectedListener(createSpinnerListener(repeatTypeSpinner));
        setupDaysButton();
    }

    private void setupStartDatePicker() {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        // Same pattern as the end date picker, but today is adjusted with
        // CalendarUtil.prepareStartDate.
        CalendarUtil.prepareStartDate(date);
        Button startDateButton = (Button) findViewById(R.id.pickStartDate);
        if (target.getStartDate() != 0) {
            date.setTimeInMillis(target.getStartDate());
            setButtonDate(startDateButton, date);
        }
        startDateButton.setOnClickListener(createDateClickListener(date));
    }

    private void applyTheme() {
        // This runs before super.onCreate and setContentView so the theme is applied before any
        // view is created; a missing key gives theme 0.
        SharedPreferences preferences = this.getApplicationContext()
                .getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        int theme = preferences.getInt("theme", 0);
        new ThemeHelper().applyTheme(this, theme);
    }

    private void setupPickTimeButton() {
        Button pickTimeButton = (Button) findViewById(R.id.pickTime);
        // The button shows the formatted reminder time only when an hour has been set; otherwise
        // its layout text stays.
        if (reminder.getHour() >= 0) {
            pickTimeButton.setText(getReminderText());
        }
        pickTimeButton.setOnClickListener(pickTimeClickListener());
    }

    private void updateTitle() {
        String name = "";
        if (target.getName() != null) {
            name = target.getName();
        }
        // The stored saved amount is the fallback; it is replaced by a computed value whenever a
        // start date exists.
        double savings = target.getSavedAmount() == null ?
                0 : target.getSavedAmount();
        if (target.getStartDate() > 0) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(target.getStartDate());
            Calendar now = Calendar.getInstance();
            CalendarUtil.prepareStartDate(now);
            // A start date in the past is clamped to today's adjusted start, so a goal that began
            // last week is measured from today rather than its original start.
            if (date.before(now)) {
                date = now;
            }
            savings = RepeatDateCalculator.calculateSavedAmount(name, savingsList, date);
        }
        double amount = target.getTargetAmount() == null ? 0 : target.getTargetAmount();
        String amountString = amountFormat.format(savings) + " / " + amountFormat.format(amount);
        // The title reads as the goal name followed by saved and target amounts in parentheses,
        // for example a name with saved 12.00 and target 100.00 gives the name then (12.00 /
        // 100.00), with a null target amount shown as 0.
        String title = name + " (" + amountString + ")";
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View titleView = toolbar.getChildAt(0);
        // Only when the toolbar's first child is the logo view is it hidden and the action bar
        // configured; any other first child leaves the toolbar as set by setSupportActionBar.
        if (titleView != null && titleView.getId() == R.id.appLogo) {
            titleView.setVisibility(View.GONE);
            if (getSupportActionBar() == null) {
                return;
            }
            getSupportActionBar().e(true);
            getSupportActionBar().a(getString(R.string.w_target));
        }
    }

    private void setupTargetTypeViews() {
        // Type 1 checks the fixed-saving-amount button and every other type checks the
        // fixed-end-date button, matching the layout chosen in inflateViewStub.
        int selectedButton = (target.getTargetType() == 1) ?
                R.id.fixedSavingAmount : R.id.fixedEndDate;
        RadioButton selectedType = (RadioButton) findViewById(selectedButton);
        selectedType.setChecked(true);
        RadioGroup targetTypeGroup = (RadioGroup) findViewById(R.id.targetType);
        // The radio button is checked before the group listener is attached, so restoring the type
        // does not trigger a type change.
        targetTypeGroup.setOnCheckedChangeListener(createTargetTypeListener());
        ImageButton editReminder = (ImageButton) findViewById(R.id.editReminder);
        editReminder.setOnClickListener(createEditReminderListener());
    }

    private RadioGroup.OnCheckedChangeListener createTargetTypeListener() {
        return new TargetTypeChangeListener(this);
    }

    final void showReminderLayout() {
        ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.root);

        final ImageButton view = (ImageButton) findViewById(R.id.editReminder);

        Transition transition = new android.support.transition.e();
        transition.a(350L);
        // beginDelayedTransition records the current positions, so the applyTo call that follows
        // is animated instead of jumping.
        TransitionManager.beginDelayedTransition(rootLayout, transition);

        layoutReminder.applyTo(rootLayout);
        // The runnable is posted on a Handler tied to the current thread and runs 400 ms after the
        // constraint change, once the transition has had time to play.
        new Handler().postDelayed(new EditReminderPostRunnable(this, view), 400);
    }

    final void showTargetLayout() {
        ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.root);

        String thisText = "";
        final ImageButton view = (ImageButton) findViewById(R.id.editReminder);

        Transition transition = new android.support.transition.e();
        transition.a(350L);
        TransitionManager.beginDelayedTransition(rootLayout, transition);

        RadioGroup targetType = (RadioGroup) findViewById(R.id.targetType);
        ConstraintSet layoutSet = null;
        // The panel follows the checked radio button; if neither is checked, layoutSet stays null,
        // the constraints are unchanged and the hint text is set to an empty string.
        switch (targetType.getCheckedRadioButtonId()) {
            case R.id.fixedEndDate:
                thisText = getString(R.string.h_amount_to_save);
                layoutSet = layoutDefault;
                break;
            case R.id.fixedSavingAmount:
                thisText = getString(R.string.h_date_achieved);
                layoutSet = layoutAmount;
                break;
        }

        if (layoutSet != null) {
            layoutSet.applyTo(rootLayout);
        }
        ((TextView) findViewById(R.id.targetResult2)).setText(thisText);

        new Handler().postDelayed(new ResultPostRunnable(this, view), 400);
    }

    private CompoundButton.OnCheckedChangeListener createSoundCheckListener() {
        return new SoundVibrateCheckListener(this);
    }

    private View.OnClickListener createDaysClickListener(ArrayList<Integer> days) {
        return new DaysClickListener(this, days);
    }

    private View.OnClickListener createDateClickListener(Calendar date) {
        return new DateClickListener(this, date);
    }

    private AdapterView.OnItemSelectedListener createSpinnerListener(Spinner otherSpinner) {
        return new SpinnerSelectionListener(this, otherSpinner);
    }

    private AmountTextWatcher.CostChangeListener createAmountListener(NumberFormat format) {
        return new AmountChangeListener(this, format);
    }

    /**
     * Builds two lines: the start and end dates joined by a dash, then the per-schedule amount
     * followed by the formatted schedule.
     */
    private void updateTargetSummary(double savings, Calendar targetDate) {
        TextView targetSummary = (TextView) findViewById(R.id.targetSummary);
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance();
        Context appContext = getApplicationContext();
        String startDate = dateFormat.format(target.getStartDate());
        String endDate = "(" + getString(R.string.h_not_set) + ")";

        // A start date of 0 or less shows the not-set marker; otherwise the computed actual start
        // date is preferred, with the stored start date as fallback when it is null.
        if (target.getStartDate() <= 0) {
            startDate = "(" + getString(R.string.h_not_set) + ")";
        } else {
            Calendar start = target.getActualStartDate(Calendar.getInstance());
            if (start != null) {
                startDate = dateFormat.format(start.getTime());
            }
        }

        // The end date is shown only when a calculated date exists and is after the epoch;
        // otherwise the not-set marker stays.
        if (targetDate != null && targetDate.getTimeInMillis() > 0) {
            endDate = dateFormat.format(targetDate.getTime());
        }

        String summary = startDate + " - " + endDate + "\n" +
                "@" + amountFormat.format(savings) + "/" + GoalFormatter.formatSchedule(appContext, target);
        targetSummary.setText(summary);
    }

    private void updateSoundTitle(Uri soundUri) {
        String soundTitle;
        // When no Ringtone comes back, the sound option is turned off both on screen and in the
        // reminder and the stored URI is cleared, so the reminder never keeps a URI that could not
        // be resolved.
        final Ringtone rt = RingtoneManager.getRingtone(this, soundUri);
        CheckBox useSound = (CheckBox) findViewById(R.id.useSound);
        if (rt != null) {
            soundTitle = rt.getTitle(this);
            reminder.setSoundUri(String.valueOf(soundUri));
        } else {
            useSound.setChecked(false);
            reminder.setSoundEnabled(false);
            reminder.setSoundUri(null);
            soundTitle = "-";
        }
        // Either way the button shows the sound label followed by the ringtone title or a dash, in
        // capitals and in the theme's text color.
        String buttonText = getString(R.string.w_sound) + ": " + soundTitle;
        Button pickSound = (Button) findViewById(R.id.pickSound);
        pickSound.setText(buttonText);
        pickSound.setAllCaps(true);
        pickSound.setTextColor(ThemeHelper.resolveColor(this, R.attr.textColorOnNeutralPrimary));
    }

    private void setButtonDate(Button button, Calendar date) {
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance();
        button.setText(dateFormat.format(date.getTime()));
    }

    private void selectRepeatType(Spinner repeatTypeSpinner, String[] items) {
        TextView targetResult = (TextView) findViewById(R.id.targetResult);
        // The result text is cleared first; with a negative repeat type the method returns before
        // touching the spinner, so the hint entry stays selected.
        targetResult.setText("");
        if (target.getRepeatType() < 0) {
            return;
        }
        ArrayList<String> listItems = new ArrayList<>();
        Collections.addAll(listItems, items);
        // GoalFormatter.indexOfSchedule maps the stored repeat type to a position in the localized
        // item list.
        int pickedIndex = GoalFormatter.indexOfSchedule(getApplicationContext(),
                target.getRepeatType(), listItems);
        repeatTypeSpinner.setSelection(pickedIndex);
    }
    private void updateCustomRepeatVisibility(String selection) {
        // Visibility is decided by comparing the shown text with localized strings, so the three
        // custom-repeat views always appear and disappear together.
        if (selection.equals(getString(R.string.Custom))) {
            findViewById(R.id.hintEvery).setVisibility(View.VISIBLE);
            findViewById(R.id.customValue).setVisibility(View.VISIBLE);
            findViewById(R.id.customRepeat).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hintEvery).setVisibility(View.GONE);
            findViewById(R.id.customValue).setVisibility(View.GONE);
            findViewById(R.id.customRepeat).setVisibility(View.GONE);
        }

        if (selection.equals(getString(R.string.MultiDay))) {
            findViewById(R.id.selectDays).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.selectDays).setVisibility(View.GONE);
        }
    }

    private void updateDaysButton(Button daysButton) {
        // An empty list shows the capitalized pick-days prompt; otherwise the formatted days are
        // shown in normal case and the button is made visible.
        if (target.getDays().size() <= 0) {
            daysButton.setAllCaps(true);
            daysButton.setText(getString(R.string.h_pick_days));
            return;
        }
        daysButton.setAllCaps(false);
        daysButton.setText(GoalFormatter.formatDays(getApplicationContext(), target.getDays()));
        findViewById(R.id.selectDays).setVisibility(View.VISIBLE);
    }

    private void setupCustomValue(Spinner repeatCountSpinner) {
        EditText customValue = (EditText) findViewById(R.id.customValue);
        // The watcher is attached before the stored value is written, so restoring a custom value
        // passes through the watcher.
        customValue.addTextChangedListener(customValueWatcher());

        int schedule = target.getRepeatType();
        if (schedule < 0) { return; }
        // Only repeat types 4, 5 and 6 use a custom value; any other type returns here without
        // touching the count spinner, and a value of 0 or less leaves the field empty.
        if (schedule == 4 || schedule == 5 || schedule == 6) {
            if (target.getCustomRepeatValue() > 0) {
                customValue.setText(String.valueOf(target.getCustomRepeatValue()));
            }
        } else return;
        int selectedId = 0;
        // Repeat types 4, 5 and 6 map to spinner positions 0, 1 and 2 in that order.
        switch (schedule) {
            case 4:
                selectedId = 0;
                break;
            case 5:
                selectedId = 1;
                break;
            case 6:
                selectedId = 2;
                break;
        }
        repeatCountSpinner.setSelection(selectedId);
    }

    private void showError(String errorMessage) {
        // Every error toast shares the same invalid-input prefix followed by the specific message.
        CharSequence text = getString(R.string.e_invalid_input) + ": " + errorMessage;
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void showTimePicker(final Button timePickButton) {
        ImagePickerDialog picker = new ImagePickerDialog(this, null, R.layout.popup_time_picker);
        TimePicker timePicker = (TimePicker) picker.getContentView().findViewById(R.id.timePicker);

        Calendar now = Calendar.getInstance();
        // Hour and minute fall back to the current time independently; a stored hour of 7 with
        // minute -1 opened at 14:35 starts the picker at 7:35.
        int hour = reminder.getHour();
        if (hour < 0) {
            hour = now.get(Calendar.HOUR_OF_DAY);
        }
        int minute = reminder.getMinute();
        if (minute < 0) {
            minute = now.get(Calendar.MINUTE);
        }

        // From API 23 the hour and minute setters are used; older versions need the deprecated
        // current-hour and current-minute setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            //noinspection deprecation
            timePicker.setCurrentHour(hour);
            //noinspection deprecation
            timePicker.setCurrentMinute(minute);
        }

        timePicker.setOnTimeChangedListener(new TimeChangedListener(this, timePickButton));
        picker.show();
    }

    private void updateSavingPerSchedule(String code) {
        // The currency symbol is appended to the label's current text, so each call adds another
        // symbol; onCreate calls this once, and an empty country code leaves the label unchanged.
        if (!code.equals("")) {
            TextView textView = (TextView) findViewById(R.id.savingPerSchedule);
            String text = textView.getText().toString() + " " + CurrencyFormats.getCurrencySymbol(code);
            textView.setText(text);
        }
    }

    private String[] populateRepeatSpinner(Spinner repeatType) {
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(this,
                this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        String[] items = getResources().getStringArray(R.array.repeat_arrays2);
        for (String item : items) {
            adapter.add(item);
        }
        // The hint entry is added after all resource items, so it is the last entry in the
        // adapter.
        adapter.add(getString(R.string.h_pick_schedule));
        // Start on the hint entry that was added last
        repeatType.setAdapter(adapter);
        repeatType.setSelection(adapter.getCount());
        return items;
    }

    /**
     * Returns true when no result can be computed yet, and false only when every input needed for
     * the calculation is present.
     */
    private boolean isScheduleValid(int pickedPeriod) {
        // The checks run in order; missing start date, missing end date for type 0, missing saving
        // amount for type 1, no schedule, or a missing custom value each return true without any
        // message.
        if (target.getStartDate() <= 0) {
            return true;
        }
        if (target.getTargetType() == 0 && target.getEndDate() <= 0) {
            return true;
        }
        if (target.getTargetType() == 1 && target.getSavingAmount() <= 0) {
            return true;
        }
        if (pickedPeriod == -1) {
            return true;
        }
        if ((pickedPeriod == 4 || pickedPeriod == 5 || pickedPeriod == 6) && target.getCustomRepeatValue() <= 0) {
            return true;
        }
        // Only this case shows an error: for type 0 an end date earlier than today's adjusted
        // start, such as yesterday, gives the expired-date toast and returns true.
        if (target.getTargetType() == 0) {
            final Calendar now = Calendar.getInstance();
            CalendarUtil.prepareStartDate(now);
            if (target.getEndDate() < now.getTimeInMillis()) {
                showError(getString(R.string.e_expired_end_date));
                return true;
            }
        }
        // Repeat type 8 with no days picked also blocks the result; otherwise the result can be
        // shown.
        return pickedPeriod == 8 && target.getDays().size() <= 0;
    }

    final void updateTargetResult() {
        TextView targetResult = (TextView) findViewById(R.id.targetResult);
        // When isScheduleValid returns true the result is a dash, and the summary and title are
        // not refreshed.
        if (isScheduleValid(target.getRepeatType())) {
            targetResult.setText("-");
            return;
        }
        double savings = target.calculateSavingPerSchedule(Calendar.getInstance(), savingsList);
        Calendar endDate = target.calculateEndDate(savingsList);
        String theDate = "-";
        // Type 0 shows how much to save per schedule, type 1 shows the calculated end date, and a
        // missing end date keeps the dash.
        switch (target.getTargetType()) {
            case 0:
                theDate = amountFormat.format(savings) + "/" +
                        GoalFormatter.formatSchedule(getApplicationContext(), target);
                break;
            case 1:
                if (endDate != null) {
                    theDate = java.text.DateFormat.getDateInstance().format(endDate.getTime());
                }
                break;
        }
        Calendar startDate = target.getActualStartDate(Calendar.getInstance());
        // When the computed actual start differs from the stored start date, it is appended in
        // parentheses so the user sees when saving really begins.
        if (startDate != null && startDate.getTimeInMillis() != target.getStartDate()) {
            String startDateFormat = " (" + getString(R.string.w_start) +
                    ": " + java.text.DateFormat.getDateInstance().format(startDate.getTime()) + ")";
            theDate += startDateFormat;
        }
        targetResult.setText(theDate);
        // The summary and title are refreshed only after a successful calculation, using the same
        // savings and end date shown in the result.
        updateTargetSummary(savings, endDate);
        updateTitle();
    }

    private View.OnClickListener createEditReminderListener() {
        return new EditReminderClickListener(this);
    }

    final String getReminderText() {
        return reminder.getTimeText(this.getApplicationContext());
    }

    private CompoundButton.OnCheckedChangeListener createReminderCheckListener() {
        return new ReminderCheckListener(this);
    }

    /**
     * Load the target and related reminder and category data for the target id in the intent.
     * @return True if success
     */
    private boolean loadTargetData() {
        // A missing extra gives id -1; a null goal, reminder or category list for the id makes the
        // method return false and leaves savingsList unset.
        int targetId = getIntent().getIntExtra("SYNC_CODE_TARGET", -1);
        target = DataStore.getInstance().getGoal(targetId);
        reminder = DataStore.getInstance().getReminder(targetId);
        List<Category> list = DataStore.getInstance().getCategories(targetId);
        if (target == null || reminder == null || list == null) {
            return false;
        }
        savingsList = new ArrayList<>();
        for(Category category : list) {
            // Categories are matched by goal name, not by id, so only those named after this goal
            // count toward its saved amount.
            if(category.getGoalName().equals(target.getName())) {
                savingsList.add(category);
            }
        }
        return true;
    }

    /**
     * These package-private factories are for the helper classes, which need listeners that call
     * back into this activity.
     */
    View.OnClickListener createAnimationClickListener(Animation a) {
        return new ButtonAnimationClickListener(this, a);
    }

    Animation.AnimationListener createAnimationListener(View buttonPressed) {
        return new ButtonAnimationListener(this, buttonPressed);
    }

    PickerDialog.Callback createButtonCallback(Button buttonPressed) {
        return new ButtonActionCallback(this, buttonPressed);
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        // Only request code 1000 is handled, the same code used by pickRingtoneWithPermission; it
        // unchecks the sound box.
        if (requestCode != 1000) {
            return;
        }
        CheckBox useSound = (CheckBox) findViewById(R.id.useSound);
        useSound.setChecked(false);
    }

    @Override
    public void b(int requestCode, List<String> perms) { }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is the one used in launchRingtonePicker; other results are ignored
        // after the superclass call.
        if (requestCode != 1001) { return; }
        Uri soundUri = null;
        // On success the picked URI is read and the sound button listener is attached; on any
        // other result code null is passed on, which updateSoundTitle handles through its
        // no-ringtone branch.
        if (resultCode == Activity.RESULT_OK) {
            soundUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            findViewById(R.id.pickSound).setOnClickListener(pickSoundClickListener());
        }
        updateSoundTitle(soundUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme first, then content view, then data load; no widget setup may run before
        // loadTargetData succeeds because every setup step reads target or reminder.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        if (!loadTargetData()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A type of -1 is treated as type 0, so later code only has to handle 0 and 1.
        if (target.getTargetType() == -1) {
            target.setTargetType(0);
        }
        inflateViewStub();
        setupToolbar();
        inflateConstraintSets();
        setupTargetTypeViews();
        SharedPreferences preferences = this.getApplicationContext()
                .getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        String countryCode = preferences.getString("countryCode", "");
        amountFormat = CurrencyFormats.getNumberFormat(countryCode);
        updateTitle();
        updateSavingPerSchedule(countryCode);
        setupStartDatePicker();
        setupEndDatePicker();
        setupAmountField();
        setupRepeatSpinners();
        // updateTargetResult runs once after the schedule widgets are set and again at the end,
        // after the reminder views and buttons are wired.
        updateTargetResult();
        setupReminderViews();
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_pressed);
        setupOkCancelButtons();
        updateTargetResult();
    }

    @d.a.a.a_2(1000)
    public void pickRingtoneWithPermission() {
        // Without the storage permission a request is made with code 1000 on API 16 and newer;
        // below API 16 nothing happens when the check fails.
        if (!d.a.a.d_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                d.a.a.d_2.a(this, getString(R.string.permission_read_external_sd),
                        1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        } else {
            launchRingtonePicker();
        }
    }

    public void launchRingtonePicker() {
        // On API 16 and newer a denied storage permission shows a toast instead of opening the
        // picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                android.support.v4.content.b_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getApplicationContext(), getString(R.string.permission_read_external_sd), Toast.LENGTH_SHORT).show();
        } else {
            Intent pickRingtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            // The picker offers all ringtone types with no preselected entry and the default
            // notification sound as its default; its answer arrives in onActivityResult under code
            // 1001.
            pickRingtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
            pickRingtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.h_select_tone));
            pickRingtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
            pickRingtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            startActivityForResult(pickRingtoneIntent, 1001);
        }
    }
}
