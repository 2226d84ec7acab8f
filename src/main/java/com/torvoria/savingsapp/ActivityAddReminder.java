/*
 * Edits a single reminder. onCreate fills the form either with defaults from the current time or
 * from a Reminder passed in under "reminder_object". On confirm it builds a new Reminder and
 * returns it as the activity result, with the "POSITION" extra echoed back. One Calendar created
 * in onCreate is shared by the time picker, the date picker callback and the confirm handler, so
 * every picker writes straight into the values that get saved. Each button plays an animation
 * first and does its real work in the animation's end callback. Sound choice runs through
 * requestStoragePermission and then launchRingtonePicker under request code 1001, whose result
 * lands in onActivityResult and sets ringtoneUri.
 */
package com.torvoria.savingsapp;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements the date-picker callback so that a DatePickerFragment shown from showDatePicker can
 * hand its chosen date back through onDateSet.
 */
public class ActivityAddReminder extends AppCompatActivity implements DatePickerFragment.OnDateSetListener{

    /**
     * Both formats are taken from ActivityMain, so the time and date labels here use the same
     * patterns as there.
     */
    private static final SimpleDateFormat dateFormat = ActivityMain.shortDateFormat;
    private static final SimpleDateFormat timeFormat = ActivityMain.timeFormat;

    /**
     * One press animation is loaded in onCreate and reused by confirm, cancel and the weekday
     * dialog; each click sets a fresh listener on it before starting it.
     */
    private Animation buttonAnimation;
    /**
     * soundButton shows the ringtone title. dateButton is remembered by showDatePicker so that
     * onDateSet knows which label to refresh.
     */
    private Button soundButton, dateButton;
    private CheckBox soundCheckBox;

    /**
     * Null means no usable sound. It is set from the edited reminder or from the picker result,
     * cleared when the ringtone can't be loaded or its title can't be read, and written into the
     * result in string form.
     */
    private Uri ringtoneUri = null;

    /**
     * This is the same Calendar object as the one in onCreate, stored by showDatePicker. It must
     * be set before onDateSet runs, otherwise that method's set calls would throw
     * NullPointerException.
     */
    private Calendar selectedDate;


    /**
     * Holds the weekdays picked for repeat 8. It is filled from the edited reminder, handed as the
     * same list to WeekdayPicker, and copied into the saved Reminder on confirm; an empty list
     * blocks confirm under the MultiDay choice.
     */
    private ArrayList<Integer> selectedDays = new ArrayList<>();

    /**
     * Only request code 1001, from launchRingtonePicker, is handled. A result other than RESULT_OK
     * leaves the previous sound, checkbox and label unchanged.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                    String ringtoneName = "-";
                    ringtoneUri = uri;
                    // When no ringtone can be built from the URI, the choice is dropped: the
                    // checkbox is unchecked, ringtoneUri goes back to null and the label shows
                    // "-".
                    Ringtone ringtone = RingtoneManager.getRingtone(this, uri);

                    if (ringtone != null) {
                        ringtoneName = ringtone.getTitle(this);
                        // Picking a sound turns sound on, so the user doesn't have to tick the box
                        // separately.
                        soundCheckBox.setChecked(true);
                    } else {
                        soundCheckBox.setChecked(false);
                        ringtoneUri = null;
                    }

                    String buttonText = getString(R.string.w_sound) + "\n" + ringtoneName;
                    soundButton.setText(buttonText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Context context = getApplicationContext();

        // The theme index comes from shared preferences and must be applied before super.onCreate
        // and setContentView so that inflated views use it. Values outside 0–5 leave the theme
        // declared for the activity.
        SharedPreferences sharedPreferences = context.getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        int theme = sharedPreferences.getInt("theme", 0);

        switch (theme) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.AppTheme1);
                break;
            case 2:
                setTheme(R.style.AppTheme2);
                break;
            case 3:
                setTheme(R.style.AppTheme3);
                break;
            case 4:
                setTheme(R.style.AppTheme4);
                break;
            case 5:
                setTheme(R.style.AppTheme5);
                break;
            default:
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // The title is changed only when the toolbar's first child is the app logo view; in that
        // case the logo is hidden and the title text recoloured.
        View v = toolbar.getChildAt(0);
        if(v != null && v.getId() == R.id.app_logo) {
            v.setVisibility(View.GONE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().b(true);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().a(R.string.ac_add_reminder);
            }
            toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.text_light));
        }

        Intent receivedIntent = getIntent();
        // The value is -1 when the extra is absent. It is returned unchanged in the result so the
        // caller can match the reply to its entry.
        final int position = receivedIntent.getIntExtra("POSITION", -1);
        // Null gives a blank form: the calendar stays at the current time and the controls keep
        // their layout defaults.
        final Reminder expense = receivedIntent.getParcelableExtra("reminder_object");


        // initializing now calendar.
        final Calendar calendar = Calendar.getInstance();


        // For an existing reminder the hour and minute are applied first. A positive stored time
        // then replaces the whole calendar, hour and minute included.
        if(expense != null) {
            calendar.set(Calendar.HOUR_OF_DAY, expense.getHour());
            calendar.set(Calendar.MINUTE, expense.getMinute());
            // A stored time of zero or less means there is no absolute date, so the day is rebuilt
            // from the repeat rule. Repeats 1 and 2 move to the first stored weekday within the
            // current week, and repeat 3 moves to the stored day of the current month. Example:
            // repeat 3 with day 15, opened on March 2, gives March 15 at the stored time.
            if(expense.getTimeInMillis() <= 0){
                switch(expense.getRepeat()){
                    case 1:
                    case 2:
                        calendar.set(Calendar.DAY_OF_WEEK, expense.getDays().get(0));
                        break;
                    case 3:
                        calendar.set(Calendar.DATE, expense.getDayOfMonth());
                        break;
                    default:
                        break;
                }
            }else{
                calendar.setTimeInMillis(expense.getTimeInMillis());
            }
        }

        final Button timeButton = (Button) findViewById(R.id.bt_pick_time);
        timeButton.setText(timeFormat.format(calendar.getTime()));

        // The time and date buttons get listeners from the same factory with the same calendar, so
        // both pickers edit one object.
        timeButton.setOnClickListener(createPickerListener(calendar));

        final Spinner spinner = (Spinner) findViewById(R.id.r_spinner);
        final LinearLayout customLayout = (LinearLayout) findViewById(R.id.c_lay);
        final EditText customInput = (EditText) findViewById(R.id.in_custom);
        final Spinner customSpinner = (Spinner) findViewById(R.id.s_custom);

        final Button dayButton = (Button) findViewById(R.id.bt_pick_date);
        final LinearLayout scheduleLayout = (LinearLayout) findViewById(R.id.md_lay);

        final Button weekdayButton = (Button) findViewById(R.id.bt_selected_days);

        // This must run before the label search below, which walks the adapter's items.
        setupRepeatSpinner(spinner);

        customInput.addTextChangedListener(customRepeatWatcher);
        weekdayButton.setOnClickListener(createDaysButtonListener());

        // Shows or hides the custom-repeat and schedule sections as the selection changes,
        // including for the programmatic selections made just below.
        spinner.setOnItemSelectedListener(createRepeatItemListener(customLayout, scheduleLayout));

        dayButton.setOnClickListener(createPickerListener(calendar));

        if(expense != null){

            int repeat = expense.getRepeat();

            RepeatConverter rc = new RepeatConverter(getApplicationContext());

            String repeatLabel = rc.getRepeatLabel(repeat);

            boolean isRepeatValid = false;
            // The reminder's repeat code is turned into its label and matched against the spinner
            // items. getCount is reduced by one in setupRepeatSpinner, so the hidden schedule
            // entry is never matched.
            for(int i = 0; i < spinner.getCount(); i++) {
                String repeatLabelTemp = spinner.getItemAtPosition(i).toString();

                if (repeatLabelTemp.equals(repeatLabel)) {
                    spinner.setSelection(i);
                    isRepeatValid = true;
                }
            }

            // An unmatched code falls back to position 4, which onItemSelected treats as custom;
            // the switch below then fills in the custom count and unit.
            if(!isRepeatValid){
                spinner.setSelection(4);
            }

            // Codes 4, 5 and 6 map to unit positions 0, 1 and 2 of customSpinner. On confirm the
            // selected unit position is added to the base value from RepeatConverter, which
            // reverses this mapping when that base is 4.
            switch (repeat) {
                case 4:
                    customInput.setText(String.valueOf(expense.getCustomValue()));
                    customSpinner.setSelection(0);
                    break;
                case 5:
                    customInput.setText(String.valueOf(expense.getCustomValue()));
                    customSpinner.setSelection(1);

                    break;
                case 6:
                    customInput.setText(String.valueOf(expense.getCustomValue()));
                    customSpinner.setSelection(2);
                    break;
                case 8:
                    // For code 8 the button shows the day list and selectedDays is seeded from it.
                    // An empty day string leaves both untouched, so confirm would then reject
                    // MultiDay with the no-schedule message.
                    String daysString = new WeekdayPicker().getDaysString(expense.getDays(), context);
                    if (!daysString.equals("")) {
                        weekdayButton.setText(daysString);
                        for (int r : expense.getDays()) {
                            selectedDays.add(r);
                        }
                    }

                    break;
                default:
                    break;
            }
        }

        // The date label is set only after the calendar may have been moved by the edited
        // reminder.
        dayButton.setText(dateFormat.format(calendar.getTime()));

        soundButton = (Button) findViewById(R.id.bt_pick_sound);
        soundCheckBox = (CheckBox) findViewById(R.id.cb_sound);

        // The default label is "-" and the checkbox stays as laid out. Both change only when the
        // edited reminder carries a sound URI that resolves to a ringtone.
        String ringtoneName = "-";
        String buttonText = getString(R.string.w_sound) + "\n" + ringtoneName;
        if(expense != null && expense.getSoundUri() != null) {
            ringtoneUri = Uri.parse(expense.getSoundUri());
            Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);

            if (ringtone != null) {
                // Reading the title can throw SecurityException. In that case the sound is dropped
                // and the checkbox cleared, and the label keeps "-".
                try {
                    ringtoneName = ringtone.getTitle(this);
                    buttonText = getString(R.string.w_sound) + "\n" + ringtoneName;
                    // The stored sound flag, with 1 meaning on, decides the checkbox only after
                    // the title was read.
                    soundCheckBox.setChecked(expense.getSound() == 1);
                } catch (SecurityException e) {
                    ringtoneUri = null;

                    soundCheckBox.setChecked(false);
                }
            }
        }

        soundButton.setText(buttonText);
        soundButton.setOnClickListener(createSoundClickListener());
        soundCheckBox.setOnCheckedChangeListener(createSoundCheckListener());

        // Message, vibrate and popup are copied from the edited reminder; the flags use 1 for on,
        // matching how confirm encodes them.
        final EditText messageInput = (EditText) findViewById(R.id.message);
        if(expense != null) {
            messageInput.setText(expense.getMessage());
        }

        final CheckBox vibrateCheckBox = (CheckBox) findViewById(R.id.cb_vibrate);
        if(expense != null) {
            vibrateCheckBox.setChecked(expense.getVibrate() == 1);
        }

        final CheckBox popupCheckBox = (CheckBox) findViewById(R.id.cb_popup);
        if(expense != null) {
            popupCheckBox.setChecked(expense.getPopup() == 1);
        }

        buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);

        Button confirmButton = (Button) findViewById(R.id.bt_ok);
        // The work happens in onAnimationEnd, so the press animation finishes first. The button
        // stays disabled during the animation and is re-enabled on each early return so the user
        // can correct the form.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Validation depends on the label picked. Custom needs a count of at least
                        // 1, Once needs a time not in the past, the schedule placeholder is always
                        // refused, and MultiDay needs at least one weekday; other labels pass
                        // unchecked.
                        String repeatString = spinner.getSelectedItem().toString();

                        if(repeatString.equals(getString(R.string.Custom))) {
                            String customRepeatString = customInput.getText().toString();
                            if (customRepeatString.equals("")) {
                                Toast.makeText(context, R.string.reminder_exception_custom_repeat_blank, Toast.LENGTH_SHORT).show();
                                view.setEnabled(true);
                                return;
                            }

                            // customRepeatWatcher already raises values below 1 to "1", so this
                            // check is a second guard.
                            if(Integer.parseInt(customRepeatString) < 1){
                                Toast.makeText(context, R.string.reminder_exception_invalid_repeat_value, Toast.LENGTH_SHORT).show();
                                view.setEnabled(true);
                                return;
                            }
                        }else if(repeatString.equals(getString(R.string.Once))){
                            // Example: Once at 08:00 today, confirmed at 09:00, lies before now
                            // and is rejected; the same time tomorrow passes.
                            if(calendar.before(Calendar.getInstance())){
                                Toast.makeText(context, R.string.reminder_exception_expired, Toast.LENGTH_SHORT).show();
                                view.setEnabled(true);
                                return;
                            }
                        }else if(repeatString.equals(getString(R.string.w_schedule))){
                            Toast.makeText(context, R.string.reminder_exception_no_schedule, Toast.LENGTH_SHORT).show();
                            view.setEnabled(true);
                            return;
                        }else if(repeatString.equals(getString(R.string.MultiDay))){
                            if(selectedDays.size() == 0){
                                Toast.makeText(context, R.string.reminder_exception_no_schedule, Toast.LENGTH_SHORT).show();
                                view.setEnabled(true);
                                return;
                            }
                        }

                        // Repeat
                        RepeatConverter rc = new RepeatConverter(context);
                        // The label is turned back into the numeric repeat code stored in the
                        // Reminder.
                        int repeat = rc.getRepeatValue(repeatString);

                        // If custom, add the custom repeat rate
                        if (repeatString.equals(getString(R.string.w_custom))) {
                            // Example: with a base of 4, the second unit (position 1) yields 5,
                            // matching case 5 in onCreate.
                            repeat += customSpinner.getSelectedItemPosition();
                        }

                        // Sound
                        String soundUri = null;
                        if (ringtoneUri != null) {
                            soundUri = String.valueOf(ringtoneUri);
                        }

                        // Custom and schedule values
                        String customRepeatString = customInput.getText().toString();
                        // -1 marks that there is no custom count. A parsed count is stored even
                        // for non-custom repeats whenever the field holds text.
                        int customValue = -1;

                        // Don't parse blank string into Int (will crash)
                        if(!customRepeatString.equals("")){
                            customValue = Integer.parseInt(customRepeatString);
                        }

                        // Weekly
                        ArrayList<Integer> customDays = new ArrayList<>();
                        // By default every reminder gets the calendar's weekday as its day list,
                        // for example Calendar.MONDAY (2) for a Monday date. Only code 8 replaces
                        // it with the chosen days, and copies them so that later changes to
                        // selectedDays don't reach the saved reminder.
                        customDays.add(calendar.get(Calendar.DAY_OF_WEEK));

                        if(repeat == 8){
                            customDays.clear();
                            for(int day : selectedDays){
                                customDays.add(day);
                            }
                        }

                        // The Reminder is built from the calendar's fields, with the date passed
                        // twice. The full time in millis is also stored, and onCreate uses it on
                        // the next edit instead of rebuilding the day from the repeat rule.
                        Reminder newExpense = new Reminder(messageInput.getText().toString(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), repeat, customDays,
                                calendar.get(Calendar.DATE), soundCheckBox.isChecked() ? 1 : 0, soundUri, vibrateCheckBox.isChecked() ? 1 : 0,
                                popupCheckBox.isChecked() ? 1 : 0, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DATE), customValue, "", calendar.getTimeInMillis());

                        // The result carries the original position plus the new Reminder, under
                        // the same keys this activity reads on entry.
                        Intent intent = new Intent();
                        intent.putExtra("POSITION", position);
                        intent.putExtra("reminder_object", newExpense);
                        setResult(RESULT_OK, intent);
                        finish();

                        view.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view.startAnimation(buttonAnimation);
            }
        });

        Button cancelButton = (Button) findViewById(R.id.bt_cancel);

        // Cancel returns RESULT_CANCELED with no data, after the same press animation.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        view.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setEnabled(true);
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(buttonAnimation);
            }
        });
    }

    // Forces the custom repeat value to be at least 1
    TextWatcher customRepeatWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (Integer.parseInt(editable.toString()) < 1 || editable.length() < 1) {
                    editable.replace(0, editable.length(), "1", 0, 1);
                }
            } catch (NumberFormatException e) {
            }
        }
    };

    /**
     * The adapter holds every label from repeat_arrays plus the schedule label at the end, but
     * getCount hides that last entry. Selecting index getCount() therefore lands on the hidden
     * schedule entry, so a new reminder starts with no repeat chosen and confirm refuses it until
     * the user picks one. Example: with six labels in the array, the adapter holds seven items,
     * shows six and selects index 6.
     */
    void setupRepeatSpinner(Spinner spinner) {
        final ArrayAdapter<String> repeatChoices =
                new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout) {

                    @Override
                    public int getCount() {
                        return super.getCount() - 1; // Don't show the last element
                    }
                };

        repeatChoices.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        for(String repeat : getResources().getStringArray(R.array.repeat_arrays)){
            repeatChoices.add(repeat);
        }
        repeatChoices.add(getString(R.string.w_schedule));


        spinner.setAdapter(repeatChoices);
        spinner.setSelection(repeatChoices.getCount());
    }

    /**
     * Spins the weekday button once around its X axis over 400 ms, then opens the weekday dialog
     * with that button so the dialog can update its label.
     */
    View.OnClickListener createDaysButtonListener(){
        return new View.OnClickListener(){
            @Override
            public void onClick(final View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0, 360);
                animator.setDuration(400);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setEnabled(true);
                        showWeekdayDialog((Button) view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        };
    }

    /**
     * The WeekdayPicker is created only for its constructor's effects. It receives the
     * selectedDays list itself rather than a copy, the same list that confirm reads.
     */
    void showWeekdayDialog(Button dayButton){
        new WeekdayPicker(dayButton, this, buttonAnimation, selectedDays);
    }

    /**
     * After the 400 ms spin, the view's id decides whether the time or the date picker opens; both
     * write into the passed calendar.
     */
    View.OnClickListener createPickerListener(final Calendar calendar){
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ObjectAnimator animator = (ObjectAnimator) ObjectAnimator.ofFloat(view, "rotationX", 0, 360);
                animator.setDuration(400);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setEnabled(true);
                        if (view.getId() == R.id.bt_pick_time) {
                            showTimePicker((Button) view, calendar);
                        }

                        if(view.getId() == R.id.bt_pick_date){
                            showDatePicker((Button) view, calendar);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        };
    }

    /**
     * Shows a title-less dialog holding a TimePicker preset from the calendar. There is no OK
     * step: each change writes hour and minute into the calendar and relabels the button at once,
     * so closing the dialog by touching outside keeps the last time shown.
     */
    void showTimePicker(final Button buttonView, final Calendar calendar){
        final Dialog dialog = new Dialog(this);
        final Window window = dialog.getWindow();

        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        LayoutInflater inflater =
                (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_time_view, null);
        dialog.setContentView(popupView);

        final TimePicker timePicker = (TimePicker) popupView.findViewById(R.id.timePicker);

        // setHour and setMinute exist from API 23 (M); older devices use the earlier
        // setCurrentHour and setCurrentMinute.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }else{
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }

        //when user changes the time on timepicker
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                buttonView.setText(timeFormat.format(calendar.getTime()));
            }
        });

        // The window background is made transparent, leaving only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        // show the dialog;
        dialog.show();
    }

    /**
     * Positions, not labels, decide which sections show: 4 shows the custom count and unit, 6
     * shows the schedule section, and the others hide both. The id check limits the effect to the
     * repeat spinner, and case 6 falls into default, which only breaks.
     */
    AdapterView.OnItemSelectedListener createRepeatItemListener(final LinearLayout customLayout, final LinearLayout scheduleLayout){
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(adapterView.getId() == R.id.r_spinner) {
                    switch(i){
                        case 0: case 1: case 2: case 3: case 5:
                            customLayout.setVisibility(View.GONE);
                            scheduleLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            customLayout.setVisibility(View.VISIBLE);
                            scheduleLayout.setVisibility(View.GONE);
                            break;
                        case 6:
                            customLayout.setVisibility(View.GONE);
                            scheduleLayout.setVisibility(View.VISIBLE);
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    // Called when you press the date button
    void showDatePicker(Button buttonView, Calendar calendar){
        // The button and calendar are kept in fields because the chosen date arrives later through
        // onDateSet, not as a return value.
        dateButton = buttonView;
        selectedDate = calendar;
        DatePickerFragment df = new DatePickerFragment();
        Bundle datePickerArguments = new Bundle();
        datePickerArguments.putLong("SELECTED_CALENDAR", calendar.getTimeInMillis());
        df.g(datePickerArguments);

        FragmentTransaction vt = getSupportFragmentManager().beginTransaction();
        vt.add(df, null);
        vt.c();
    }

    // Receives the date chosen in the date picker
    @Override
    public void onDateSet(Calendar selectedDate){
        // Only year, month and day are copied, so the hour and minute from the time picker
        // survive. Because selectedDate is the calendar from onCreate, the confirm handler sees
        // the new date. Example: picking May 3 while the calendar holds April 30 20:15 gives May 3
        // 20:15.
        this.selectedDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
        this.selectedDate.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
        this.selectedDate.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));

        dateButton.setText(dateFormat.format(this.selectedDate.getTime()));
    }

    /**
     * Fades the button text from the dark text colour to the dash colour and back, 125 ms each in
     * sequence, 250 ms in all. It then starts the permission and picker flow, and the button stays
     * disabled for the whole fade.
     */
    View.OnClickListener createSoundClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Disable more clicks during the animation
                view.setEnabled(false);

                Context context = getApplicationContext();
                final int textDark = ContextCompat.getColor(context, R.color.text_dark);
                final int viewDash = ContextCompat.getColor(context, R.color.viewDashColor);

                final ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), textDark, viewDash);
                anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ((Button) view).setTextColor((int) valueAnimator.getAnimatedValue());
                    }
                });
                anim1.setDuration(125);


                final ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), viewDash, textDark);
                anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ((Button) view).setTextColor((int) valueAnimator.getAnimatedValue());
                    }
                });
                anim2.setDuration(125);

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(anim1, anim2);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setEnabled(true);
                        requestStoragePermission();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animatorSet.start();
            }
        };
    }

    /**
     * Ticking the box while no sound is chosen starts the same flow as the sound button.
     * Unticking, or ticking with a sound already set, only changes the flag saved on confirm.
     */
    CompoundButton.OnCheckedChangeListener createSoundCheckListener(){
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b && ringtoneUri == null){
                    requestStoragePermission();
                }
            }
        };
    }

    /**
     * Request code 1000 matches the one passed in requestStoragePermission. The picker opens only
     * when the first result is granted; a denial leaves everything as it was.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchRingtonePicker();
        }
    }

    // Launches the ringtone picker if storage access is granted, otherwise asks for it.
    @a.a.a.a_2(a = 1000)
    public void requestStoragePermission() {
        // If this first call returns true, the picker opens at once. Otherwise, on API 16 and up,
        // a second call passes the permission_read_external_sd string and request code 1000, whose
        // grant comes back through onRequestPermissionsResult; below API 16 nothing happens.
        if (a.a.a.b.a(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchRingtonePicker();
        } else if (Build.VERSION.SDK_INT >= 16) {
            a.a.a.b.a(this,
                    getString(R.string.permission_read_external_sd),
                    1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * Asks for notification sounds only, with nothing preselected because the existing URI is
     * null. The reply comes back to onActivityResult under request code 1001.
     */
    void launchRingtonePicker(){
        Intent soundIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        soundIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        soundIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
        soundIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);

        startActivityForResult(soundIntent, 1001);
    }
}
