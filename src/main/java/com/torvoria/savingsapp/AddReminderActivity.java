/*
 * Lets the user edit the schedule and alert settings of a Reminder fetched from the DataStore by
 * the SYNC_CODE_ADD_REMINDER intent extra, and closes with RESULT_OK only when that reminder
 * passes validation. onCreate themes and inflates the screen, loads the reminder, then runs setup
 * methods that each fill widgets from the reminder's current values before attaching listeners
 * that write later changes straight back into the same reminder field. The schedule spinner, the
 * custom unit spinner, the custom value box and the days button together set repeat type, custom
 * value and days. Sound selection passes through a storage permission check, the system ringtone
 * picker and onActivityResult before applyRingtone records the chosen URI. The OK and Cancel
 * buttons share one animation and drop their click listener until it ends.
 */
package com.torvoria.savingsapp;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddReminderActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks  {

    /**
     * Loaded in onCreate before setupOkCancelButtons runs, so the listeners built there capture a
     * loaded animation; it is also reused whenever a button's click listener is re-attached after
     * the animation ends.
     */
    private Animation buttonAnimation;
    /**
     * The reminder being edited, shared by every listener below, which mutate it in place; it is
     * null until loadReminder succeeds, and onCreate finishes the activity before any setup runs
     * if it stays null.
     */
    Reminder reminder;

    // ----------------------------------------------
    //                      Utility
    // ----------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1001 is the one launchRingtonePicker passes to startActivityForResult.
        switch (requestCode) {
            case 1001:
                // Any result other than RESULT_OK leaves this null, so applyRingtone runs even
                // when the picker is cancelled.
                Uri chosen = null;

                if (resultCode == RESULT_OK) {
                    chosen = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    findViewById(R.id.pickSound).setOnClickListener(
                            createPickSoundListener());
                }

                applyRingtone(chosen);
                break;
        }
    }

    private void applyTheme() {
        // Mode 0 is Context.MODE_PRIVATE; a missing "theme" key falls back to theme 0.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("torvoria_savingsgoal", 0);
        int theme = prefs.getInt("theme", 0);
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.applyTheme(this, theme);
    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // The up arrow and the title are set only when the toolbar's first child is the appLogo
        // view; if it is anything else, or the toolbar has no children, the method returns right
        // after setSupportActionBar.
        View logo = toolbar.getChildAt(0);
        if (logo != null && logo.getId() == R.id.appLogo) {
            logo.setVisibility(View.GONE);
        } else {
            return;
        }

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.w_reminder));

    }

    private boolean loadReminder() {
        Intent intent = getIntent();

        // A missing extra gives -1, which is passed to the DataStore lookup like any other code.
        int syncCode = intent.getIntExtra("SYNC_CODE_ADD_REMINDER", -1);

        DataStore dataStore = DataStore.getInstance();
        reminder = dataStore.getReminder(syncCode);

        // False means the DataStore returned no reminder for this code; onCreate then cancels and
        // finishes.
        return reminder != null;
    }

    private void showError(String error) {
        Toast.makeText(getApplicationContext(), getString(R.string.e_invalid_input) + ": " + error,
               Toast.LENGTH_SHORT).show();
    }

    /**
     * Rejects any reminder that has missing field
     */
    final boolean validateReminder() {
        int errorMsg = 0;

        if (reminder.getStartDate() <= 0) {
            errorMsg = R.string.e_invalid_start_date;
        } else if (reminder.getRepeatType() < 0) {
            errorMsg = R.string.e_schedule_not_picked;
        } else if (reminder.getRepeatType() == 8 &&
                reminder.getDays().size() == 0) {
            errorMsg = R.string.e_days_not_picked;
        } else if ((reminder.getRepeatType() == 4 ||
                reminder.getRepeatType() == 5 ||
                reminder.getRepeatType() == 6) &&
                reminder.getCustomValue() <= 0) {
            errorMsg = R.string.e_invalid_custom_repeat;
        } else if (reminder.getHour() < 0) {
            errorMsg = R.string.e_reminder_time_not_picked;
        } else if (reminder.getRepeatType() == 7) {
            long date = reminder.getStartDate();
            Calendar eventDate = Calendar.getInstance();
            eventDate.setTimeInMillis(date);
            eventDate.set(Calendar.HOUR_OF_DAY, reminder.getHour());
            eventDate.set(Calendar.MINUTE, reminder.getMinute());
            eventDate.set(Calendar.SECOND, 1);

            if (eventDate.getTimeInMillis() < System.currentTimeMillis()) {
                errorMsg = R.string.e_expired_date;
            } else {
                return false;
            }
        } else {
            return false;
        }

        showError(getString(errorMsg));

        return true;
    }
    // ----------------------------------------------
    //                       Setup
    // ----------------------------------------------

    private void setupPickTimeButton() {
        Button button = (Button) findViewById(R.id.pickTime);
        // A negative hour means no time has been picked yet, so the button keeps its layout text.
        if (reminder.getHour() >= 0) {
            button.setText(getTimeText());
        }
        button.setOnClickListener(createPickTimeListener());
    }

    private void setupMessageAndCheckboxes() {
        EditText message = (EditText) findViewById(R.id.message);
        // Each widget is filled before its watcher or listener is attached, so prefilling does not
        // call back into the reminder setters.
        if (reminder.getMessage() != null) {
            message.setText(reminder.getMessage());
        }
        message.addTextChangedListener(createMessageWatcher());

        setupPickTimeButton();

        CheckBox useSound = (CheckBox) findViewById(R.id.useSound);
        if (reminder.isUseSound()) {
            useSound.setChecked(true);
        }

        CheckBox useVibrate = (CheckBox) findViewById(R.id.useVibrate);
        if (reminder.isUseVibrate()) {
            useVibrate.setChecked(true);
        }

        CheckBox usePopup = (CheckBox) findViewById(R.id.usePopup);
        if (reminder.isUsePopup()) {
            usePopup.setChecked(true);
        }

        useSound.setOnCheckedChangeListener(createCheckedChangeListener());
        useVibrate.setOnCheckedChangeListener(createCheckedChangeListener());
        usePopup.setOnCheckedChangeListener(createCheckedChangeListener());

        // Runs after the sound checkbox listener is attached, so if the stored sound URI no longer
        // yields a ringtone, applyRingtone's unchecking also passes through that listener.
        setupPickSoundButton();
    }

    private void setupCustomRepeat(Spinner spinner) {
        EditText editText = (EditText) findViewById(R.id.customValue);
        // The watcher is attached before the field is filled, so setText below also passes the
        // stored value back through setCustomValue.
        editText.addTextChangedListener(createCustomValueWatcher());

        int repeatType = reminder.getRepeatType();
        if (repeatType < 0) {
            return;
        }

        if (repeatType == 4 ||
                repeatType == 5 ||
                repeatType == 6) {

            if (reminder.getCustomValue() > 0) {
                editText.setText(String.valueOf(reminder.getCustomValue()));
            }

            // Maps repeat types 4, 5 and 6 to unit spinner positions 0, 1 and 2; for example a
            // stored type 5 selects position 1.
            int customType = 0;
            switch (repeatType) {
                case 5:
                    customType = 1;
                    break;
                case 6:
                    customType = 2;
                    break;
                case 4:
                    break;
                default:
                    return;
            }
            spinner.setSelection(customType);
        }
    }

    private void setupSelectDaysButton() {
        Button button = (Button) findViewById(R.id.selectDays);
        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A null list is replaced before the listener is built, so the days dialog and
        // updateSelectDaysText always get a non-null list.
        if (reminder.getDays() == null) {
            reminder.setDays(new ArrayList<Integer>());
        }

        button.setOnClickListener(createSelectDaysListener(reminder.getDays()));

        // The label is refreshed from stored days only for repeat type 8; for other types the
        // button keeps its layout text.
        if (reminder.getRepeatType() != 8) {
            return;
        }

        updateSelectDaysText(button);
    }

    private void setupRepeatSpinners() {
        Spinner repeatChoices = (Spinner) findViewById(R.id.repeatType);
        Spinner customChoices = (Spinner) findViewById(R.id.customRepeat);

        // The array is returned so setRepeatSelection can find the stored type's label among the
        // same strings the adapter holds.
        String[] choices = populateRepeatSpinner(repeatChoices);
        setRepeatSelection(repeatChoices, choices);

        repeatChoices.setOnItemSelectedListener(createRepeatItemListener(customChoices));

        setupCustomRepeat(customChoices);

        // The unit spinner's listener gets the schedule spinner as its other spinner, so it can
        // check whether the Custom schedule is selected.
        customChoices.setOnItemSelectedListener(createRepeatItemListener(repeatChoices));

        setupSelectDaysButton();
    }

    private void setupStartDateButton() {
        // This one Calendar is shared with the date dialog listener; it shows today when no start
        // date is stored, and otherwise holds the stored start date.
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        CalendarUtil.normalize(now);

        Button date = (Button) findViewById(R.id.pickStartDate);

        // A start date of 0 means none is set, so the button keeps its layout text and nothing is
        // written to the reminder until the user picks a date.
        if (reminder.getStartDate() != 0L) {
            now.setTimeInMillis(reminder.getStartDate());
            updateStartDateText(date, now);
        }
        date.setOnClickListener(createStartDateListener(now));
    }

    private void setupOkCancelButtons() {
        findViewById(R.id.ok).setOnClickListener(createAnimationClickListener(buttonAnimation));
        findViewById(R.id.cancel).setOnClickListener(createAnimationClickListener(buttonAnimation));
    }

    // ------------------------>
    //       Reminder Sound
    // ------------------------>

    public void launchRingtonePicker() {
        // On API 16 and above, reading external storage needs the permission; a result of -1 is
        // PackageManager.PERMISSION_DENIED, so the method only shows a toast and stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
            Toast.makeText(getApplicationContext(), getString(R.string.permission_read_external_sd),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // The picker lists every ringtone type, starts with no current selection and offers the
        // default notification sound as its default entry; the choice comes back through
        // onActivityResult with code 1001.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.h_select_tone));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        startActivityForResult(intent, 1001);
    }

    private void setupPickSoundButton() {
        Button button = (Button) findViewById(R.id.pickSound);
        button.setOnClickListener(createPickSoundListener());
        // With no stored sound, the button keeps its layout text.
        if (reminder.getSoundUri() == null) {
            return;
        }

        // If the stored URI no longer resolves to a ringtone, applyRingtone turns sound off and
        // clears the URI.
        applyRingtone(Uri.parse(reminder.getSoundUri()));
    }

    /**
     * EasyPermissions calls this method again once request code 1000 is granted, which then opens
     * the picker; that is why onPermissionsGranted does nothing itself.
     */
    @AfterPermissionGranted(1000)
    public void requestStoragePermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchRingtonePicker();
        } else {
            // Below API 16 nothing is requested; the pick sound listener opens the picker directly
            // on those versions anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(this,
                        getString(R.string.permission_read_external_sd),
                        1000,
                        new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Do nothing
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 1000:
                // Unchecking the box also clears the reminder's sound flag through the checked
                // change listener attached in setupMessageAndCheckboxes.
                CheckBox checkBox = (CheckBox) findViewById(R.id.useSound);
                checkBox.setChecked(false);
                break;
            default:
                break;
        }
    }

//    ------------------------------------------------
//                   Listeners
//    -----------------------------------------------
    // ------------------------>
    //   Buttons and checkboxes
    // ------------------------>

    private View.OnClickListener createPickTimeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is looked up by id rather than taken from v, so the time picker
                // always updates the pickTime button's label.
                Button button = (Button) findViewById(R.id.pickTime);

                showTimePicker(button);
            }
        };
    }

    private View.OnClickListener createPickSoundListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    launchRingtonePicker();
                } else {
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(AddReminderActivity.this, perms)) {
                        launchRingtonePicker();
                    } else {
                        requestStoragePermission();
                    }
                }
            }
        };
    }

    private TextWatcher createMessageWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit stores the whole current text, so the reminder always holds exactly
                // what the field shows.
                reminder.setMessage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
    private CompoundButton.OnCheckedChangeListener createCheckedChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // One listener type serves all three checkboxes and routes by view id; any other
                // id is ignored.
                switch (buttonView.getId()) {
                    case R.id.useSound:
                        reminder.setUseSound(isChecked);
                        break;
                    case R.id.useVibrate:
                        reminder.setUseVibrate(isChecked);
                        break;
                    case R.id.usePopup:
                        reminder.setUsePopup(isChecked);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    // ------------------------>
    //      Repeat settings
    // ------------------------>

    private View.OnClickListener createSelectDaysListener(final ArrayList<Integer> days) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is handed the reminder's own days list object; onDone rereads
                // reminder.getDays() so the label reflects the list after the dialog closes.
                DialogHelper.launchSelectDayDialog(AddReminderActivity.this, days,
                        new DialogHelper.Callback() {
                            @Override
                            public void onDone() {
                                Button selectDays = (Button) findViewById(R.id.selectDays);
                                updateSelectDaysText(selectDays);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        };
    }

    private TextWatcher createCustomValueWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores 0, which validateReminder rejects for types 4 to 6;
                // parsing the empty string then throws and is only logged.
                if (s.length() == 0) {
                    reminder.setCustomValue(0);
                }

                try {
                    // Text that does not parse as an int, such as a number above
                    // Integer.MAX_VALUE, is logged and leaves the previous custom value in place.
                    int value = Integer.valueOf(s.toString());
                    reminder.setCustomValue(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * The customRepeat argument is the other spinner. Picking the hint entry stores repeat type
     * -1. Any other entry of the schedule spinner stores its spinner position as the repeat type,
     * so the order of repeat_arrays must match the repeat type numbers.
     */
    private AdapterView.OnItemSelectedListener createRepeatItemListener(final Spinner customRepeat) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String category = (String) parent.getSelectedItem();
                // The custom unit spinner maps positions 0, 1 and 2 to repeat types 4, 5 and 6,
                // and applies only while the Custom schedule is chosen.
                if (parent.getId() == R.id.customRepeat) {
                    if (getString(R.string.Custom).equals(customRepeat.getSelectedItem())) {
                        reminder.setRepeatType(position + 4);
                    }
                    return;
                }
                // The hint entry is compared by its text, so a repeat_arrays entry with the same
                // text would also store -1.
                if (category.equals(getString(R.string.h_pick_schedule))) {
                    reminder.setRepeatType(-1);
                } else {
                    reminder.setRepeatType(parent.getSelectedItemPosition());
                }

                // Visibility is driven by the selected label, not the stored type, so the hint
                // entry hides every extra control.
                updateRepeatVisibility(category);

                // In the schedule spinner's listener the other spinner is the unit spinner, so
                // changing the schedule resets the unit to position 0 and the custom value to 0,
                // forcing the user to enter a custom amount again.
                if (customRepeat.getId() != parent.getId()) {
                    customRepeat.setEnabled(false);
                    customRepeat.setSelection(0);
                    reminder.setCustomValue(0);
                    customRepeat.setEnabled(true);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

    }

    private View.OnClickListener createStartDateListener(final Calendar now) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = AddReminderActivity.this;
                DialogHelper.launchSelectDateDialog(activity, now, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only year, month and day are overwritten, so the Calendar keeps the time
                        // of day it already held.
                        now.set(Calendar.YEAR, year);
                        now.set(Calendar.MONTH, monthOfYear);
                        now.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // The stored start date is this Calendar's full millisecond value;
                        // validateReminder later applies the chosen hour and minute to it.
                        reminder.setStartDate(now.getTimeInMillis());

                        updateStartDateText((Button) findViewById(R.id.pickStartDate), now);
                    }
                }, true);
            }
        };
    }

    // ------------------------>
    //        UI Updater
    // ------------------------>

    private void applyRingtone(Uri chosen) {
        // The picked URI is stored only when RingtoneManager resolves it to a ringtone; otherwise
        // the else branch turns sound off.
        Ringtone ringtone = RingtoneManager.getRingtone(this, chosen);
        String text;
        CheckBox checkBox = (CheckBox) findViewById(R.id.useSound);

        if (ringtone != null) {
            text = ringtone.getTitle(this);
            reminder.setSoundUri(String.valueOf(chosen));
        } else {
            // Unchecking goes through the checked change listener and then sound is cleared
            // directly as well, so the flag ends up false either way.
            checkBox.setChecked(false);
            reminder.setUseSound(false);
            reminder.setSoundUri((String) null);
            text = "-";
        }

        String prefix = getString(R.string.w_sound);
        // The label becomes the w_sound text, a colon and either the ringtone title or "-"; for
        // example, with no ringtone it reads "<w_sound>: -".
        text = prefix + ": " + text;

        Button button = (Button) findViewById(R.id.pickSound);
        button.setText(text);
        button.setAllCaps(true);
        int color = ThemeHelper.getThemeColor(this, R.attr.textColorOnNeutralPrimary);
        button.setTextColor(color);
    }

    private void updateSelectDaysText(Button selectDays) {
        String daysDisplay;
        // An empty list shows the pick days hint in capitals; otherwise GoalFormatter formats the
        // stored days in normal case.
        if (reminder.getDays().size() <= 0) {
            selectDays.setAllCaps(true);
            daysDisplay = getString(R.string.h_pick_days);
        } else {
            selectDays.setAllCaps(false);
            daysDisplay = GoalFormatter.formatDays(getApplicationContext(), reminder.getDays());
        }

        selectDays.setText(daysDisplay);
    }

    private void updateStartDateText(Button date, Calendar now) {
        // Uses the default locale's medium date style, so only the day is shown and the Calendar's
        // time of day is left out.
        DateFormat sdf = DateFormat.getDateInstance();
        Date startDate = now.getTime();
        date.setText(sdf.format(startDate));
    }

    private void updateRepeatVisibility(String category) {

        // Custom shows the every hint, the value field and the unit spinner together; MultiDay
        // shows only the days button; any other label hides all four.
        if (category.equals(getString(R.string.Custom))) {
            findViewById(R.id.hintEvery).setVisibility(View.VISIBLE);
            findViewById(R.id.customValue).setVisibility(View.VISIBLE);
            findViewById(R.id.customRepeat).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hintEvery).setVisibility(View.GONE);
            findViewById(R.id.customValue).setVisibility(View.GONE);
            findViewById(R.id.customRepeat).setVisibility(View.GONE);
        }

        if (category.equals(getString(R.string.MultiDay))) {
            findViewById(R.id.selectDays).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.selectDays).setVisibility(View.GONE);
        }
    }

    private void setRepeatSelection(Spinner repeatChoices, String[] choices) {
        // With no repeat type stored, the spinner keeps the selection populateRepeatSpinner gave
        // it.
        if (reminder.getRepeatType() < 0) {
            return;
        }

        ArrayList<String> strings = new ArrayList<>();
        Collections.addAll(strings, choices);
        // GoalFormatter maps the stored repeat type to a position in the choices list, which is
        // then selected.
        int selection = GoalFormatter.findRepeatIndex(getApplicationContext(),
                reminder.getRepeatType(), strings);
        repeatChoices.setSelection(selection);
    }

    private void showTimePicker(final Button button) {
        final ImagePickerDialog timePicker = new ImagePickerDialog(this, null,
                R.layout.popup_time_picker);
        // The picker view comes from the popup_time_picker layout inflated by ImagePickerDialog.
        final TimePicker time = (TimePicker) timePicker.getView().findViewById(R.id.timePicker);

        final Calendar now = Calendar.getInstance();
        int hour = reminder.getHour();
        // A negative hour or minute means unset, so that part starts at the current time instead.
        if (hour < 0) {
            hour = now.get(Calendar.HOUR_OF_DAY);
        }

        int minute = reminder.getMinute();
        if (minute < 0) {
            minute = now.get(Calendar.MINUTE);
        }

        // API 23 added setHour and setMinute; older versions only have setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            time.setHour(hour);
            time.setMinute(minute);
        } else {
            time.setCurrentHour(hour);
            time.setCurrentMinute(minute);
        }

        // Each change is written to the reminder at once and the label refreshed; there is no
        // separate confirm step in this method.
        time.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                reminder.setHour(hour);
                reminder.setMinute(minute);

                button.setText(getTimeText());
            }
        });

        timePicker.show();
    }

    final String getTimeText() {
        // The label comes from the reminder itself, so it always matches the stored hour and
        // minute.
        return reminder.describeTime(getApplicationContext());
    }

    private String[] populateRepeatSpinner(Spinner choices) {
        String[] values;
        GoalSpinnerAdapter adapter = new GoalSpinnerAdapter(this,
                this, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The repeat_arrays entries are added first, in order, so each keeps a position equal to
        // its array index, which the schedule listener stores as the repeat type.
        values = getResources().getStringArray(R.array.repeat_arrays);

        for (String value : values) {
            adapter.add(value);
        }

        // The pick schedule hint is appended after every repeat entry and then selected through
        // the adapter's count.
        adapter.add(getString(R.string.h_pick_schedule));
        choices.setAdapter(adapter);
        choices.setSelection(adapter.getCount());

        return values;
    }

    // ------------------------>
    //        Animation
    // ------------------------>

    View.OnClickListener createAnimationClickListener(final Animation animation) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.clearAnimation();
                // The listener attached here gives the view a fresh click listener when the
                // animation ends, so taps made while it plays do nothing after
                // setOnClickListener(null).
                animation.setAnimationListener(createAnimationListener(v));
                v.startAnimation(animation);
                v.setOnClickListener(null);
                v.startAnimation(animation);
                // Cancel finishes with RESULT_CANCELED and no validation. OK finishes with
                // RESULT_OK only when validateReminder returns false; on a failed check the screen
                // stays open with the toast shown, and the button works again once the animation
                // ends.
                if (v.getId() == R.id.cancel) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (!validateReminder()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
    }

    Animation.AnimationListener createAnimationListener(final View view) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A new click listener is built from the buttonAnimation field, not the animation
                // passed in.
                if (view != null) {
                    view.setOnClickListener(createAnimationClickListener(buttonAnimation));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    // ------------------------>
    //          Base
    // ------------------------>

    DialogHelper.Callback createPickerCallback(final Button button) {
        return new DialogHelper.Callback() {
            @Override
            public void onDone() {
                // Both branches leave the button showing the reminder's current time text with a
                // fresh pick time listener.
                button.setText(getTimeText());
                button.setOnClickListener(null);
                button.setText(getTimeText());
                button.setOnClickListener(createPickTimeListener());
            }

            @Override
            public void onCancel() {
                button.setOnClickListener(null);
                button.setText(getTimeText());
                button.setOnClickListener(createPickTimeListener());
            }
        };
    }

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // take its colors.
        applyTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        // activity_basic is a shared shell; its ViewStub is replaced here by this screen's content
        // layout before any findViewById on those controls.
        ViewStub stub = (ViewStub) findViewById(R.id.viewStub);
        stub.setLayoutResource(R.layout.content_add_reminder);
        stub.inflate();

        setupToolbar();

        // Finishing before any setup keeps the setup methods from running with a null reminder.
        if (!loadReminder()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        setupMessageAndCheckboxes();

        setupRepeatSpinners();

        setupStartDateButton();

        // Loaded before setupOkCancelButtons because the click listeners built there capture the
        // animation passed in.
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_pressed);

        setupOkCancelButtons();
    }
}
