/*
 * Builds the add/edit screen for a savings goal. It fills the form from a Goal passed in the
 * launching intent, or from a blank Goal when none is passed. The user can attach photos through a
 * gallery screen, add links, pick a colour and set a saving schedule on a target screen, and their
 * results return to onActivityResult under request codes 1001 and 1002. The fields goal, reminder,
 * photoPaths, selectedPhotoIndex and themeColorIndex carry the edit state between listener
 * callbacks and those two screens. On confirm the input is validated and copied into goal. In
 * widget mode the goal is written straight to GoalDatabase; otherwise it goes back to the caller
 * as an activity result.
 */
package com.torvoria.savingsapp;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Most buttons here share one pattern: the click only starts pressAnimation, the button is
 * disabled while it runs, and the real action happens in onAnimationEnd, so a second tap during
 * the animation does nothing.
 */
public class ActivityAddGoal extends android.support.v7.app.c implements PhotoPagerAdapter.OnAddPhotoListener, AmountTextWatcher.CostInputListener {
    /**
     * Shares ActivityMain's number format, so cost and fund text here match the main screen and
     * can be parsed back by ScheduleCalculator.parseAmount.
     */
    static final DecimalFormat moneyFormat = ActivityMain.numberFormat;
    /**
     * A single static Animation reused by every button. Each handler installs its own listener on
     * it, so only the listener set most recently runs when the animation ends.
     */
    static Animation pressAnimation;
    private SharedPreferences preferences;
    /**
     * Paths of the attached photos, in the order the pager and thumbnail strip show them. The
     * gallery result replaces the whole list rather than merging into it.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * One ImageView per entry of photoPaths, same order and same indices. It is rebuilt by
     * loadThumbnails on every refreshPhotoPreview and shrunk in step with photoPaths when a photo
     * is removed.
     */
    private ArrayList<ImageView> thumbnailViews;
    /**
     * selectedPhotoIndex is the index in photoPaths of the photo chosen as the goal's thumbnail, 0
     * by default. themeColorIndex is a position in ColorPickerAdapter's six colours, which uses
     * the same numbering as the app theme.
     */
    private int selectedPhotoIndex = 0, themeColorIndex;
    /**
     * Y coordinate of the last ACTION_DOWN on the description field, kept between touch events so
     * a later ACTION_MOVE can measure how far the finger has travelled.
     */
    private float touchStartY;
    private CheckBox targetCheckBox;
    private TextView targetStatusText;
    private ImageView reminderIcon;
    /**
     * May be null. It is sent to the target screen and replaced by whatever that screen returns.
     */
    private Reminder reminder;
    /**
     * Logs are only passed on, to the target screen and to calculateAmount; onCreate guarantees
     * the list is never null.
     */
    private List<LogEntry> logObjects;
    /**
     * The goal being edited. onCreate always assigns it before any listener can run, so the
     * handlers read it without a null check.
     */
    private Goal goal;
    /**
     * Either the stored currency followed by a space or an empty string; it is prepended to every
     * amount shown on this screen.
     */
    private String currencyPrefix;
    private Button addPictureButton;
    /**
     * Shared by confirm validation, onCostChanged and showGoalSummary for parsing amounts and
     * computing the per-period saving.
     */
    private ScheduleCalculator goalCalculator = new ScheduleCalculator();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Photo attachment
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    photoPaths.clear();
                    // The gallery returns the full selection, not only new photos; a missing extra
                    // yields null, which is replaced by an empty list so later size checks stay
                    // valid.
                    photoPaths = data.getStringArrayListExtra("SELECTED_PHOTO");
                    if (photoPaths == null) {
                        photoPaths = new ArrayList<>();
                    }
                    // Keeps the thumbnail index inside the new list. Example: 3 photos with index
                    // 2 selected, and the gallery returns 2 photos, so the index becomes 0.
                    if (selectedPhotoIndex >= photoPaths.size()) {
                        selectedPhotoIndex = 0;
                    }
                    refreshPhotoPreview();
                }
                break;
            // Target
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // On OK both objects are replaced by the target screen's copies, so schedule,
                    // dates and reminder all come from there; reminder can become null if that
                    // screen sends none.
                    goal = data.getParcelableExtra("goal_object");
                    reminder = data.getParcelableExtra("reminder_object");

                    showGoalSummary(goal);
                    // Checking the box only triggers the toggle listener's flip-and-reopen when
                    // the box state changes and the returned goal is not already target-enabled.
                    targetCheckBox.setChecked(true);
                } else {
                    // On cancel, the box is cleared only when the goal has no repeat schedule
                    // (unit -1 or below), so a target set earlier stays checked after a cancelled
                    // re-edit.
                    if (goal.getRepeatUnit() <= -1) {
                        targetCheckBox.setChecked(false);
                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Context context = getApplicationContext();
        preferences = context.getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        // The theme must be chosen before super.onCreate and setContentView so the inflated views
        // use its style. Stored values outside 0 to 5 fall through and keep the manifest theme.
        final int theme = preferences.getInt("theme", 0);
        final String currency = preferences.getString("currency", "");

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
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goal);

        // Setup custom Activity Bar
        Toolbar actionBar = (Toolbar) findViewById(R.id.tool_bar);
        a(actionBar);
        final View actionBarLayoutView = actionBar.getChildAt(0);
        if (actionBarLayoutView != null && actionBarLayoutView.getId() == R.id.app_logo) {
            actionBarLayoutView.setVisibility(View.GONE);
            if (g() != null) {
                g().b(true);
            }
            if (g() != null) {
                g().a(getString(R.string.ac_add_goal));
            }
            actionBar.setTitleTextColor(android.support.v4.b.b.c(context, R.color.text_light));
        }

        pressAnimation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);
        final Intent intent = getIntent();
        // Positions of the goal and of its reminder in the caller's lists, -1 when absent. They
        // are not used here, only echoed back unchanged in the result intent.
        int pos = intent.getIntExtra("POSITION", -1), posRem = intent.getIntExtra("POSITION_REMINDER", -1);

        // Default blank goal, used when no goal_object extra is supplied, so every later getter
        // has an object to read and the string comparisons against "" below hold.
        goal = new Goal("", 0d, "", null, null, 0d, 0, false, 0, -1, new ArrayList<Integer>(), false, 0, false, -1);
        Goal receivedGoal = intent.getParcelableExtra("goal_object");

        if (receivedGoal != null) {
            goal = receivedGoal;
        }

        reminder = intent.getParcelableExtra("reminder_object");
        // Optional list; a missing extra is turned into an empty list below so calculateAmount and
        // the target screen always receive a list.
        logObjects = intent.getParcelableArrayListExtra("log_objects");

        if (logObjects == null) {
            logObjects = new ArrayList<>();
        }

        // Type in title
        final EditText in_title = (EditText) findViewById(R.id.in_title);
        // Requires getTitle to be non-null. The empty-string check keeps the hint visible for a
        // new goal.
        if (!goal.getTitle().equals("")) {
            in_title.setText(goal.getTitle());
        }

        // Type in cost
        final EditText in_cost = (EditText) findViewById(R.id.in_cost);

        if (goal.getCost() != 0.0) {
            in_cost.setText(moneyFormat.format(goal.getCost()));
        }

        // Only digits and the app's decimal separator are accepted, so the text can always be
        // parsed by parseAmount. The raw input type asks for a numeric keypad with a decimal key.
        in_cost.setKeyListener(DigitsKeyListener.getInstance("0123456789" + ActivityMain.decimalSeparator));
        in_cost.setRawInputType(Configuration.KEYBOARD_12KEY | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The watcher calls back into onCostChanged, which keeps the target summary in step with
        // the cost as the user types.
        AmountTextWatcher watcher = new AmountTextWatcher(in_cost);
        watcher.setListener(this);
        in_cost.addTextChangedListener(watcher);

        // Currency
        if (!currency.equals("")) {
            // The trailing space separates the symbol from the number, e.g. currency "€" and
            // amount 12.50 display as "€ 12.50".
            currencyPrefix = currency + " ";
            final TextView currencyLabel = (TextView) findViewById(R.id.currency);
            currencyLabel.setText(currency);
            currencyLabel.setVisibility(View.VISIBLE);
        } else {
            currencyPrefix = "";
        }

        // Link goal and fund
        final double fund = goal.getFund();

        // A fund above zero is money already saved. It is shown read-only and also captured as a
        // final local, because confirm and the target screen reject costs below it.
        if (fund > 0) {
            final TextView fundLabel = (TextView) findViewById(R.id.fund);
            fundLabel.setText(getString(R.string.w_fund) + ": " + currencyPrefix + moneyFormat.format(goal.getFund()));
            fundLabel.setVisibility(View.VISIBLE);
        }

        // Description
        final EditText in_desc = (EditText) findViewById(R.id.in_desc);
        if (!goal.getDescription().equals("")) {
            in_desc.setText(goal.getDescription());
        }

        // Lets the multi-line description scroll inside the page's scrolling parent; see
        // makeScrollTouchListener.
        in_desc.setOnTouchListener(makeScrollTouchListener());

        // Link
        final EditText in_link = (EditText) findViewById(R.id.in_link);
        final LinearLayout addedLink = (LinearLayout) findViewById(R.id.addedLink);
        final Button bt_link_plus = (Button) findViewById(R.id.bt_link_plus);
        // The link strings in chip order. Chip i carries tag i, and the click handler in
        // addLinkView relies on that to remove the right entry.
        final ArrayList<String> links = new ArrayList<>();

        // Existing links are re-added through addLinkView, which both creates the chip and appends
        // to links, so the list and the chips start in step.
        if (goal.getLinks() != null) {
            ArrayList<String> links2 = goal.getLinks();
            for (int i = 0; i < links2.size(); i++) {
                addLinkView(in_link, addedLink, links, links2.get(i));
            }
        }

        // The listener reads the current text of in_link and appends it as a new chip.
        bt_link_plus.setOnClickListener(makeAddLinkListener(in_link, addedLink, links));

        // Attach a picture
        addPictureButton = (Button) findViewById(R.id.bt_add_picture);
        addPictureButton.setOnClickListener(makeAddPictureListener());

        // Preview photo(s)
        if (goal.getPhotoPaths() != null) {
            // The goal's own list is adopted by reference, together with its stored thumbnail
            // index, before the preview is drawn.
            photoPaths = goal.getPhotoPaths();
            selectedPhotoIndex = goal.getSelectedPhotoIndex();
            refreshPhotoPreview();
        }

        // Target
        targetCheckBox = (CheckBox) findViewById(R.id.cb_target);
        final LinearLayout txt_lay_layout = (LinearLayout) findViewById(R.id.targetLay);
        targetStatusText = (TextView) findViewById(R.id.txt_target);
        reminderIcon = (ImageView) findViewById(R.id.img_reminder);

        // The box is set before its change listener is attached, so restoring a saved target does
        // not start the flip animation or reopen the target screen.
        if (goal.isTargetEnabled()) {
            showGoalSummary(goal);
            targetCheckBox.setChecked(true);
        }

        // Checking the box flips the target row and opens the target screen; fund is passed so the
        // cost can be checked against it first.
        targetCheckBox.setOnCheckedChangeListener(makeTargetToggleListener(in_title, in_cost, fund, txt_lay_layout));
        // Tapping the target row opens the target screen again even when the box is already
        // checked, for editing an existing schedule.
        txt_lay_layout.setOnClickListener(makeTargetClickListener(in_title, in_cost, fund));

        // Color theme
        themeColorIndex = goal.getThemeColor();

        // A negative stored colour means the goal follows the app theme, so the current theme
        // index is used. Confirm reverses this by storing -1 again.
        if (themeColorIndex < 0) {
            // get current theme
            themeColorIndex = theme;
        }

        final ImageButton colorPicker = (ImageButton) findViewById(R.id.progressColor);
        colorPicker.setOnClickListener(makeColorButtonListener());
        final ColorThemeHelper helper = new ColorThemeHelper();
        // Paints the colour button with the goal's current colour so the picker starts from the
        // saved choice.
        helper.apply(colorPicker, helper.getColor(context, themeColorIndex));

        // Confirm
        final Button bt_ok = (Button) findViewById(R.id.bt_ok);
        // Validation runs only after the press animation ends. Every rejecting branch re-enables
        // the button so the user can correct the input and try again.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        v.setEnabled(false);
                    }

                    public void onAnimationEnd(Animation animation) {
                        List<Goal> goalObjects = null;
                        String result = in_title.getText().toString();
                        // parseAmount converts the formatted cost text, with the app's decimal
                        // separator, into a double for the checks below.
                        double cost = goalCalculator.parseAmount(in_cost.getText().toString());

                        // Checks run in this order: blank title, cost not above zero, cost below
                        // fund. Example: fund 50 and cost 40 is rejected, while cost 50 passes
                        // because only a strictly smaller cost fails.
                        if (result.equals("")) {
                            Toast.makeText(context, R.string.add_goal_exception_blank_title, Toast.LENGTH_SHORT).show();
                            v.setEnabled(true);
                        } else if (cost <= 0) {
                            Toast.makeText(context, R.string.add_goal_exception_invalid_cost, Toast.LENGTH_SHORT).show();
                            v.setEnabled(true);
                        } else {
                            // Cost must at least equal to
                            // the fund value (if exists)
                            if (cost < fund) {
                                Toast.makeText(context, R.string.add_goal_exception_cost_below_fund, Toast.LENGTH_SHORT).show();
                                v.setEnabled(true);
                            } else {
                                // Titles of existing goals as supplied by the caller, used for the
                                // duplicate check below.
                                ArrayList<String> allGoalTitles = intent.getStringArrayListExtra("ALL_TITLE");
                                GoalDatabase database = null;

                                // Widget mode
                                if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                                    // When started from a widget, there is no caller list, so all
                                    // goals are read from the database and the title list is built
                                    // from them. database stays open here for persistGoal.
                                    database = new GoalDatabase(context);
                                    goalObjects = database.getGoals();
                                    allGoalTitles = new ArrayList<>();
                                    for (Goal g : goalObjects) {
                                        allGoalTitles.add(g.getTitle());
                                    }
                                }

                                // Check if this goal already created
                                int i;
                                // Exact, case-sensitive comparison. A match aborts the save with a
                                // toast and leaves the form unchanged.
                                for (i = 0; i < allGoalTitles.size(); i++) {
                                    if (result.equals(allGoalTitles.get(i))) {
                                        Toast.makeText(getApplicationContext(), R.string.add_goal_exception_already_created, Toast.LENGTH_SHORT).show();
                                        v.setEnabled(true);
                                        return;
                                    }
                                }

                                // Only now is form state copied into goal, so a rejected attempt
                                // above leaves the goal object untouched.
                                goal.setTitle(result);
                                goal.setCost(cost);
                                goal.setDescription(in_desc.getText().toString());
                                goal.setPhotoPaths(photoPaths);
                                goal.setSelectedPhotoIndex(selectedPhotoIndex);
                                goal.setLinks(links);
                                goal.setTargetEnabled(targetCheckBox.isChecked());

                                // A goal without a target cannot keep a reminder, so the flag is
                                // cleared even if a reminder was set earlier.
                                if (!targetCheckBox.isChecked()) {
                                    goal.setReminderEnabled(false);
                                }

                                // Stores -1 when the pick equals the app theme, so the goal keeps
                                // following the theme later. Example: theme 2, pick 2 stores -1;
                                // pick 4 stores 4.
                                if (themeColorIndex == theme) {
                                    themeColorIndex = -1;
                                }

                                goal.setThemeColor(themeColorIndex);

                                // Sync goal name with reminder
                                if (reminder != null) {
                                    // The reminder carries the goal's title, so a renamed goal
                                    // updates it too.
                                    reminder.setGoalTitle(result);
                                }

                                // database is non-null only in widget mode. There the goal is
                                // saved directly; otherwise the caller receives it and its
                                // positions in the result intent.
                                if (database != null) {
                                    persistGoal(context, database, goal, reminder, goalObjects);

                                    // Returns to the main screen with CLEAR_TOP and an exit extra
                                    // instead of returning a result, since a widget launch has no
                                    // caller waiting for one.
                                    final Intent intent = new Intent(context, ActivityMain.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("exit", true);
                                    startActivity(intent);
                                    finish();
                                    v.setEnabled(true);
                                } else {
                                    // Returns positions, goal and reminder so the caller can store
                                    // them.
                                    final Intent intent = new Intent();
                                    intent.putExtra("POSITION", pos);
                                    intent.putExtra("POSITION_REMINDER", posRem);
                                    intent.putExtra("goal_object", goal);
                                    intent.putExtra("reminder_object", reminder);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                    v.setEnabled(true);
                                }
                            }
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                v.startAnimation(pressAnimation);
            }
        });

        // Cancel
        final Button bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        v.setEnabled(false);
                    }

                    public void onAnimationEnd(Animation animation) {
                        setResult(RESULT_CANCELED);
                        finish();
                        v.setEnabled(true);
                    }

                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                v.startAnimation(pressAnimation);
            }
        });
    }

    /**
     * Saves g at index goalObjects.size() - 1 and, when a reminder is given, numbers, stores and
     * schedules it. It then closes the database and redraws the widget with goalObjects and the
     * stored logs. The database must not be used after this call.
     */
    void persistGoal(Context context, GoalDatabase database, Goal g, Reminder r, List<Goal> goalObjects) {
        database.updateGoal(g, goalObjects.size() - 1);

        if (r != null) {
            ReminderScheduler rs = new ReminderScheduler(context);
            List<Reminder> reminders = database.getReminders();

            // Position numbering: with no stored reminders pos starts at 0, otherwise at
            // getReminderCount(); it is then incremented. Example: none stored gives 1, count 3
            // gives 4.
            int rSize = reminders.size(), pos = rSize;

            if (rSize > 0) {
                pos = database.getReminderCount();
            }

            pos++;
            r.setPosition(pos);
            // The notification id is taken from the list before r is appended, so r's own entry
            // does not affect the choice.
            r.setNotificationId(rs.nextId(reminders));
            reminders.add(r);
            database.addReminder(r);
            rs.schedule(r);
        }

        // Update widget view
        ActivityMain am = new ActivityMain();
        // Logs are read before close, since the database cannot be read afterwards.
        List<LogEntry> logs = database.getLogs();
        database.close();
        am.updateWidget(context, preferences, goalObjects, logs, g.isTargetEnabled());
    }

    /**
     * Lets the description field keep a vertical drag instead of its scrolling parent. Example:
     * down at y=100 and move to y=112 gives a delta of 12, which is over 10, so the grandparent is
     * told not to intercept. ACTION_UP hands control back.
     */
    View.OnTouchListener makeScrollTouchListener() {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final float currentY;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentY = event.getY();
                        float deltaY = Math.abs(touchStartY - currentY);

                        if (deltaY > 10) {
                            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }

                // Returning false leaves normal EditText handling (cursor, selection, own
                // scrolling) in place.
                return false;
            }
        };
    }

    /**
     * Opens the colour picker dialog once the press animation ends; the button is re-enabled first
     * so it works again after the dialog closes.
     */
    View.OnClickListener makeColorButtonListener() {
        return new View.OnClickListener() {
            public void onClick(final View v) {
                pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        v.setEnabled(false);
                    }

                    public void onAnimationEnd(Animation animation) {
                        v.setEnabled(true);
                        showColorPicker((ImageButton) v);
                    }

                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(pressAnimation);
            }
        };
    }

    /**
     * Shows the swatch grid in a borderless dialog. The adapter gets the dialog and the button so
     * a pick can recolour the button and close the dialog.
     */
    void showColorPicker(final ImageButton colorPicker) {
        final Dialog dialog = new Dialog(ActivityAddGoal.this);
        final Window window = dialog.getWindow();

        if (window != null) {
            // A window feature must be requested before content is set, so this precedes
            // setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.popup_color_picker, null);
        dialog.setContentView(content);

        final GridView grid = (GridView) content.findViewById(R.id.grid_view);
        final ColorPickerAdapter adapter = new ColorPickerAdapter(getApplicationContext(), R.layout.color_item, dialog, colorPicker);
        grid.setAdapter(adapter);

        // The transparent window background lets the popup layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Blank input is ignored. The text is captured in s2 before the field is cleared below, so the
     * chip created at animation end still has the typed link.
     */
    View.OnClickListener makeAddLinkListener(final EditText in_link, final LinearLayout addedLink, final ArrayList<String> links) {
        return new View.OnClickListener() {
            public void onClick(final View v) {
                final String s2 = in_link.getText().toString();

                if (!s2.equals("")) {
                    v.startAnimation(pressAnimation);
                    pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            v.setEnabled(false);
                        }

                        public void onAnimationEnd(Animation animation) {
                            addLinkView(in_link, addedLink, links, s2);
                            v.setEnabled(true);
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                // Runs even for blank input and before the animation finishes; the captured s2
                // keeps the value.
                in_link.setText("");
            }
        };
    }

    /**
     * Appends s to links and adds a chip labelled with the w_link string and its 1-based number.
     * The chip's tag is its 0-based index in links. Example: two links already present, the third
     * chip shows number 3 with tag 2.
     */
    void addLinkView(final EditText in_link, final LinearLayout addedLink, final ArrayList<String> links, final String s) {
        links.add(s);
        int childCount, marginE, paddingV;
        final Context context = getApplicationContext();
        DimensionConverter converter = new DimensionConverter(context);
        // 8 and 3 are converted through DimensionConverter; the 8 value sets the gap after each
        // chip, the 3 value the chip's horizontal padding.
        paddingV = converter.toPixels(8);
        marginE = converter.toPixels(3);

        final TextView link = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, paddingV, 0);

        // setMarginEnd exists only from API 17; the plain right margin set above covers older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginEnd(paddingV);
        }

        link.setLayoutParams(params);
        childCount = links.size();
        link.setText(getString(R.string.w_link) + " " + childCount);
        // The tag must equal the chip's index in links; the click handler relies on it.
        link.setTag(childCount - 1);
        link.setTextColor(Color.WHITE);
        link.setBackgroundResource(R.drawable.sh_rounded_rect_grey);
        link.setPadding(marginE, 0, marginE, 0);

        // Tapping a chip moves its link back into the input for editing and removes both chip and
        // entry. The remaining chips are then renumbered so tags again match list indices.
        // Example: removing tag 1 of three leaves tags 0 and 1, labelled 1 and 2.
        link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int num = Integer.parseInt(v.getTag().toString());
                in_link.setText(links.get(num));
                addedLink.removeView(v);
                links.remove(num);
                // Relabelling every child is needed because list indices shift down after a
                // removal.
                int childCount = addedLink.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    TextView child = (TextView) addedLink.getChildAt(i);
                    int id = i + 1;
                    String id2 = String.valueOf(id);
                    child.setText(getString(R.string.w_link) + " " + id2);
                    child.setTag(i);
                }
            }
        });

        addedLink.addView(link);
    }

    /**
     * After the press animation the storage-permission path is entered, which leads to
     * openGallery.
     */
    View.OnClickListener makeAddPictureListener() {
        return new View.OnClickListener() {
            public void onClick(final View v) {
                pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        v.setEnabled(false);
                    }

                    public void onAnimationEnd(Animation animation) {
                        v.setEnabled(true);
                        requestStoragePermission();
                    }

                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                v.startAnimation(pressAnimation);
            }
        };
    }

    /**
     * 1000 is the request code used when asking for storage read permission; the same number is
     * passed in the request below.
     */
    @a.a.a.a_2(a = 1000)
    public void requestStoragePermission() {
        if (a.a.a.b.a(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                a.a.a.b.a(this, getString(R.string.permission_read_external_sd), 1000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }
    }

    /**
     * Also registered with PhotoPagerAdapter through setOnAddPhotoListener(this), so the pager can
     * open the gallery too. The current selection is sent along and the new one returns under
     * request 1001.
     */
    @Override
    public void openGallery() {
        // From API 16 on, a denied read permission shows the permission text as a toast and the
        // gallery is not opened. Older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (android.support.v4.b.b.a(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getApplicationContext(), getString(R.string.permission_read_external_sd), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        final Intent intent = new Intent(ActivityAddGoal.this, GalleryAlbum.class);
        intent.putStringArrayListExtra("SELECTED_PHOTO", photoPaths);
        startActivityForResult(intent, 1001);
    }

    /**
     * Rebuilds the whole photo area from photoPaths. With no photos only the add button shows.
     * Otherwise it sets up the pager, the thumbnail strip with the current page enlarged, a
     * fade-out after 2 seconds of no touch, and the delete button. Call it after any change that
     * the pager or strip must reflect.
     */
    void refreshPhotoPreview() {
        final ViewPager pager = (ViewPager) findViewById(R.id.pg_image);
        // The pager is detached from its old adapter first so the rebuild starts from a clean
        // state.
        pager.setAdapter(null);
        pager.a((ViewPager.f) null);

        final Button bt_delete = (Button) findViewById(R.id.bt_delete);
        final LinearLayout selectThumb = (LinearLayout) findViewById(R.id.selectThumb);
        final LinearLayout thumbPreview = (LinearLayout) findViewById(R.id.thumbPreview);
        final AlphaAnimation alphaIn, alphaOut;

        // Empty list: only the add-picture button remains visible.
        if (photoPaths.size() <= 0) {
            addPictureButton.setVisibility(View.VISIBLE);
            bt_delete.setVisibility(View.GONE);
            selectThumb.setVisibility(View.GONE);
            thumbPreview.setVisibility(View.GONE);
        } else {
            addPictureButton.setVisibility(View.GONE);
            thumbPreview.setVisibility(View.VISIBLE);
            bt_delete.setVisibility(View.VISIBLE);
            selectThumb.setVisibility(View.VISIBLE);

            final PhotoPagerAdapter photoPager = new PhotoPagerAdapter(getApplicationContext(), photoPaths);
            photoPager.setOnAddPhotoListener(this);
            pager.setAdapter(photoPager);

            // Select as thumbnail
            final CheckBox cb_thumbnail = (CheckBox) findViewById(R.id.cb_thumbnail);
            selectThumb.setOnClickListener(makeThumbnailSelectListener(cb_thumbnail, pager));

            // On first show, the thumbnail box is ticked only when photo 0 is the chosen one and
            // the pager is on page 0.
            if (selectedPhotoIndex == 0 && pager.getCurrentItem() == 0) {
                cb_thumbnail.setChecked(true);
            }

            // Start image preview scene
            int px25, px40;
            final Context context = getApplicationContext();
            DimensionConverter converter = new DimensionConverter(context);
            px25 = converter.toPixels(25);
            int px25W = px25, px25H = converter.toPixels(25);
            // The enlarged size is 40% larger. Example: if 25 converts to 50 px, 50 + 50/100*40 =
            // 70 px. Integer truncation applies to the result.
            px40 = (int) (px25W + ((double) px25W / 100) * 40);
            final int px40W = px40;
            px40 = (int) (px25H + ((double) px25H / 100) * 40);
            final int px40H = px40;

            // Stored in the field because the pager callback and the delete handler index into it
            // by page position.
            thumbnailViews = loadThumbnails(thumbPreview, px25W, px25H, context);
            final HorizontalScrollView scrollThumb = (HorizontalScrollView) findViewById(R.id.scroll_thumb);

            // Check if selected thumbnail changed
            pager.a(new ViewPager.f() {
                public void a(int position, float positionOffset, int positionOffsetPixels) {

                }

                public void b(int state) {

                }

                // On a new page index, ticks the thumbnail box if that page is the chosen photo,
                // enlarges its thumbnail and shrinks the two neighbours back to the small size.
                public void a(final int position) {
                    if (selectedPhotoIndex == position) {
                        cb_thumbnail.setChecked(true);
                    } else {
                        cb_thumbnail.setChecked(false);
                    }

                    // Selected big the same time
                    ImageView selectedThumb = thumbnailViews.get(position), nextThumb;
                    selectedThumb.getLayoutParams().height = px40H;
                    selectedThumb.getLayoutParams().width = px40W;
                    selectedThumb.requestLayout();

                    // Previous small
                    if (position - 1 >= 0) {
                        // Only the immediate neighbours are reset, with bounds checks at the first
                        // and last thumbnail.
                        nextThumb = thumbnailViews.get(position - 1);
                        nextThumb.getLayoutParams().height = px25H;
                        nextThumb.getLayoutParams().width = px25W;
                        nextThumb.requestLayout();
                    }

                    // Next small
                    if (position + 1 < thumbnailViews.size()) {
                        nextThumb = thumbnailViews.get(position + 1);
                        nextThumb.getLayoutParams().height = px25H;
                        nextThumb.getLayoutParams().width = px25W;
                        nextThumb.requestLayout();
                    }

                    // focus on selected thumbnail
                    scrollThumb.post(new Runnable() {
                        // Posted so the scroll runs after the resize has been laid out and getLeft
                        // reflects the new size.
                        public void run() {
                            scrollThumb.scrollTo(selectedThumb.getLeft(), 0);
                        }
                    });
                }
            });

            // 200 ms fades. Their listeners switch visibility at the right moment, since a view
            // animation alone does not change a view's visibility.
            alphaIn = new AlphaAnimation(0.0f, 1.0f);
            alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaIn.setAnimationListener(makeVisibilityListener(thumbPreview, selectThumb, 0));
            alphaOut.setAnimationListener(makeVisibilityListener(thumbPreview, selectThumb, 1));
            alphaIn.setDuration(200);
            alphaOut.setDuration(200);
            // Hides the thumbnail strip and select control; it is scheduled 2000 ms after the last
            // touch.
            final Runnable runnable = new Runnable() {
                public void run() {
                    thumbPreview.startAnimation(alphaOut);
                    selectThumb.startAnimation(alphaOut);
                }
            };

            // Touching the pager shows the controls again and restarts the 2-second hide timer
            // when the finger lifts.
            pager.setOnTouchListener(makeAutoHideTouchListener(thumbPreview, selectThumb, alphaIn, runnable));

            // Removing first keeps at most one hide pending, so a rebuild does not leave an
            // earlier timer that hides too soon.
            thumbPreview.removeCallbacks(runnable);
            thumbPreview.postDelayed(runnable, 2000L);

            // Remove photo from list
            bt_delete.setOnClickListener(makeRemovePhotoListener(pager, photoPager, thumbPreview, cb_thumbnail, thumbnailViews));
        }
    }

    /**
     * Makes the page currently shown the goal's thumbnail photo.
     */
    View.OnClickListener makeThumbnailSelectListener(final CheckBox cb_thumbnail, final ViewPager pager) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                cb_thumbnail.setChecked(true);
                selectedPhotoIndex = pager.getCurrentItem();
            }
        };
    }

    ArrayList<ImageView> loadThumbnails(LinearLayout thumbPreview, int thW, int thH, Context context) {
        thumbPreview.removeAllViews();
        int thumbLength = photoPaths.size(), i;
        ImageView nextThumb;
        ArrayList<ImageView> thumbnailViews = new ArrayList<>();
        ThumbnailLoader loader = new ThumbnailLoader(context);

        for (i = 0; i < thumbLength; i++) {
            nextThumb = new ImageView(context);
            nextThumb.setLayoutParams(new LinearLayout.LayoutParams(thW, thH));
            nextThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            nextThumb.setImageBitmap(loader.loadThumbnail(Uri.parse("file://" + photoPaths.get(i)), thW, thH));
            thumbnailViews.add(nextThumb);
            thumbPreview.addView(thumbnailViews.get(i));
        }

        return thumbnailViews;
    }

    /**
     * visibility 0 means show: the views become VISIBLE when the fade-in starts. visibility 1
     * means hide: they become GONE when the fade-out ends, so they stay visible while fading.
     */
    Animation.AnimationListener makeVisibilityListener(final View thumbPreview, final View selectThumb, final int visibility) {
        return new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (visibility == 0) {
                    thumbPreview.setVisibility(View.VISIBLE);
                    selectThumb.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationEnd(Animation animation) {
                if (visibility == 1) {
                    thumbPreview.setVisibility(View.GONE);
                    selectThumb.setVisibility(View.GONE);
                }
            }

            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    View.OnTouchListener makeAutoHideTouchListener(final View thumbPreview, final View selectThumb, final AlphaAnimation alphaIn, final Runnable runnable) {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move restart the fade-in on every event, keeping the controls visible
                // while the finger is on the pager.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        thumbPreview.startAnimation(alphaIn);
                        selectThumb.startAnimation(alphaIn);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        thumbPreview.startAnimation(alphaIn);
                        selectThumb.startAnimation(alphaIn);
                        break;
                    // Lifting the finger cancels any pending hide and schedules a new one 2
                    // seconds later.
                    case MotionEvent.ACTION_UP:
                        thumbPreview.removeCallbacks(runnable);
                        thumbPreview.postDelayed(runnable, 2000L);
                        break;
                }

                // false lets the pager still handle swipes.
                return false;
            }
        };
    }

    /**
     * Removes the photo on the current page from photoPaths and thumbnailViews at the same index,
     * keeping both lists aligned, and updates the chosen-thumbnail index. When the list becomes
     * empty the preview is rebuilt to show the add button.
     */
    View.OnClickListener makeRemovePhotoListener(final ViewPager pager, final PhotoPagerAdapter photoPager, final LinearLayout thumbPreview, final CheckBox cb_thumbnail, final ArrayList<ImageView> thumbnailViews) {
        return new View.OnClickListener() {
            public void onClick(final View v) {
                int position = pager.getCurrentItem();
                // The adapter is detached and reattached around the removal so the pager rebuilds
                // its pages from the shortened list.
                pager.setAdapter(null);

                photoPaths.remove(position);
                pager.setAdapter(photoPager);
                photoPager.notifyPhotosChanged();

                // The pager stays on the same index if a photo now sits there, otherwise it moves
                // back one. Example: 3 photos, removing index 2 shows index 1.
                if (position < photoPaths.size()) {
                    pager.a(position, true);
                } else {
                    if (position - 1 >= 0) {
                        pager.a(position - 1, true);
                    }
                }

                // position was read before the removal, so it still points at the deleted photo's
                // thumbnail.
                thumbPreview.removeView(thumbnailViews.get(position));
                thumbnailViews.remove(position);

                // Set first photo to be the thumbnail, if deleted
                if (selectedPhotoIndex == position) {
                    // Deleting the chosen thumbnail falls back to the first photo.
                    selectedPhotoIndex = 0;
                }

                // Update current selected photo
                if (selectedPhotoIndex > position && selectedPhotoIndex - 1 >= 0) {
                    // A chosen photo after the removed one shifts down by one. Example: chosen 3,
                    // remove 1, chosen becomes 2.
                    selectedPhotoIndex--;
                }

                if (selectedPhotoIndex == pager.getCurrentItem()) {
                    cb_thumbnail.setChecked(true);
                }

                // Empty list: a full rebuild hides the pager controls and shows the add-picture
                // button.
                if (photoPaths.size() <= 0) {
                    refreshPhotoPreview();
                }

                // The press animation here is cosmetic only; the removal has already happened
                // above.
                pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        v.setEnabled(false);
                    }

                    public void onAnimationEnd(Animation animation) {
                        v.setEnabled(true);
                    }

                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(pressAnimation);
            }
        };
    }

    /**
     * Flips the tapped target row once around its X axis over 400 ms, then opens the target screen
     * with the current title, cost and fund.
     */
    View.OnClickListener makeTargetClickListener(final EditText in_title, final EditText in_cost, final double fund) {
        return new View.OnClickListener() {
            public void onClick(final View v) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(v, "rotationX", 0.0f, 360f);
                animation.setDuration(400);
                animation.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                        v.setEnabled(false);
                    }

                    public void onAnimationEnd(Animator animation) {
                        v.setEnabled(true);
                        openTargetScreen(in_title, in_cost, fund);
                    }

                    public void onAnimationCancel(Animator animation) {

                    }

                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animation.start();
            }
        };
    }

    /**
     * Runs the same flip on the target row when the box changes. The target screen opens only when
     * the box becomes checked on a goal that is not yet target-enabled; unchecking is recorded
     * only at confirm.
     */
    CompoundButton.OnCheckedChangeListener makeTargetToggleListener(final EditText in_title, final EditText in_cost, final double fund, final LinearLayout txt_lay_layout) {
        return new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(txt_lay_layout, "rotationX", 0.0f, 360f);
                animation.setDuration(400);
                animation.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                        buttonView.setEnabled(false);
                    }

                    public void onAnimationEnd(Animator animation) {
                        buttonView.setEnabled(true);
                        openTargetScreen(in_title, in_cost, fund);
                    }

                    public void onAnimationCancel(Animator animation) {

                    }

                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Example: a restored, already-enabled target being rechecked does not reopen the
                // screen; a new goal being checked does.
                if (isChecked && !goal.isTargetEnabled()) {
                    animation.start();
                }
            }
        };
    }

    /**
     * Validates the cost against the fund, copies title, cost and fund into goal, then starts the
     * target screen with goal, reminder and logs under request 1002. Invalid input unchecks the
     * box instead of opening the screen.
     */
    void openTargetScreen(EditText in_title, EditText in_cost, double fund) {
        String costString = in_cost.getText().toString();
        double cost = 0;
        ScheduleCalculator calculator = new ScheduleCalculator();

        // An empty field keeps cost at 0, which fails the check below.
        if (!costString.equals("")) {
            cost = calculator.parseAmount(costString);
        }

        // Here the cost must be strictly above both zero and the fund. Example: fund 50 and cost
        // 50 is refused with the below-fund message.
        if (!(cost > 0 && cost > fund)) {
            // The below-fund message is shown only when a fund exists; a zero fund with a zero
            // cost gets the invalid-cost message.
            if (cost <= fund && fund != 0) {
                Toast.makeText(getApplicationContext(), R.string.add_goal_exception_cost_below_fund, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.add_goal_exception_invalid_cost, Toast.LENGTH_SHORT).show();
            }

            targetCheckBox.setChecked(false);
            return;
        }

        // The target screen works on goal, so it needs the form's current values, not those from
        // when this screen opened.
        goal.setTitle(in_title.getText().toString());
        goal.setCost(cost);
        goal.setFund(fund);

        final Intent intent = new Intent(ActivityAddGoal.this, ActivitySetTarget.class);
        intent.putExtra("goal_object", goal);
        intent.putExtra("reminder_object", reminder);
        intent.putParcelableArrayListExtra("log_objects", (ArrayList<? extends Parcelable>) logObjects);
        startActivityForResult(intent, 1002);
    }

    /**
     * Fills the target row: the reminder icon is shown only if the goal has a reminder. The text
     * is a date range on the first line and "@" plus currency, amount per period, "/" and the
     * repeat description on the second.
     */
    void showGoalSummary(Goal goal) {
        if (goal.hasReminder()) {
            reminderIcon.setVisibility(View.VISIBLE);
        } else {
            reminderIcon.setVisibility(View.GONE);
        }

        // Set up the date display
        Calendar startCal = Calendar.getInstance();
        // Start and end are epoch milliseconds stored on the goal, formatted with the main
        // screen's short date format.
        startCal.setTimeInMillis(goal.getStartTime());
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(goal.getEndTime());
        String txt_date_end = ActivityMain.shortDateFormat.format(endCal.getTime());
        String schedule_target = ActivityMain.shortDateFormat.format(startCal.getTime()) + " - " + txt_date_end + "\n";

        // Calculate amount per repeat period
        double amount = goalCalculator.calculateAmount(goal.getTitle(), goal.getRepeatUnit(), goal.getRepeatCount(), goal.getCost(), goal.getFund(), goal.getEndTime(), logObjects, true, goal.getStartTime());
        // The amount comes from calculateAmount over cost, fund, schedule and log entries, and is
        // formatted like other money values.
        String formattedAmount = ActivityMain.numberFormat.format(amount);
        final Context context = getApplicationContext();
        schedule_target += "@" + currencyPrefix + formattedAmount + "/" + goalCalculator.describeRepeat(context, goal.getRepeatUnit(), goal.getRepeatCount());
        targetStatusText.setText(schedule_target);
    }

    /**
     * Called by the cost field's watcher on each edit; it refreshes the summary only when a repeat
     * schedule exists (unit above -1).
     */
    @Override
    public void onCostChanged(String s) {
        // A zero, negative or unparseable amount returns early, so the summary keeps the last
        // valid value while the user types.
        if (goal.getRepeatUnit() > -1) {
            if (goalCalculator.parseAmount(s) <= 0) {
                return;
            }

            goal.setCost(goalCalculator.parseAmount(s));
            showGoalSummary(goal);
        }
    }

    /**
     * Grid adapter for the colour picker dialog. Tapping a swatch stores its position as
     * themeColorIndex, recolours the picker button and closes the dialog.
     */
    private class ColorPickerAdapter extends BaseAdapter {
        /**
         * Six entries, one per colour resource, colorPrimary first and then colorTheme1 to
         * colorTheme5, so a swatch's position equals the theme index it stands for.
         */
        private ArrayList<Integer> colors = new ArrayList<>();
        private ImageButton colorPicker;
        private LayoutInflater inflater;
        private Dialog dialog;
        private int layoutId;

        ColorPickerAdapter(Context context, int layout, Dialog dialog, ImageButton colorPicker) {
            this.layoutId = layout;
            this.dialog = dialog;
            this.colorPicker = colorPicker;

            colors.add(android.support.v4.b.b.c(context, R.color.colorPrimary));
            colors.add(android.support.v4.b.b.c(context, R.color.colorTheme1));
            colors.add(android.support.v4.b.b.c(context, R.color.colorTheme2));
            colors.add(android.support.v4.b.b.c(context, R.color.colorTheme3));
            colors.add(android.support.v4.b.b.c(context, R.color.colorTheme4));
            colors.add(android.support.v4.b.b.c(context, R.color.colorTheme5));
            inflater = (LayoutInflater) ActivityAddGoal.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return colors.size();
        }

        /**
         * Items have no object of their own; the position itself is the identifier.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled view and its holder when one is given, otherwise inflates one; the
         * swatch background is then coloured for this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ColorViewHolder holder;

            if (convertView == null) {
                holder = new ColorViewHolder();
                convertView = inflater.inflate(layoutId, null);
                holder.swatch = (ImageView) convertView.findViewById(R.id.img_theme);
                convertView.setTag(holder);
            } else {
                holder = (ColorViewHolder) convertView.getTag();
            }

            final int color = colors.get(position);

            // Change gradient color at runtime
            GradientDrawable drawable = (GradientDrawable) holder.swatch.getBackground().getCurrent().mutate();
            // mutate() gives this swatch its own drawable state, so setting one colour does not
            // change swatches sharing the same background resource.
            drawable.setColor(color);
            drawable.invalidateSelf();

            // Select button
            holder.swatch.setOnClickListener(new View.OnClickListener() {
                // Selection happens at the end of the press animation. The position is stored
                // directly as themeColorIndex, which matches the theme numbering used at confirm.
                public void onClick(final View v) {
                    pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            v.setEnabled(false);
                        }

                        public void onAnimationEnd(Animation animation) {
                            v.setEnabled(true);
                            themeColorIndex = position;
                            ColorThemeHelper helper = new ColorThemeHelper();
                            helper.apply(colorPicker, color);
                            dialog.dismiss();
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    v.startAnimation(pressAnimation);
                }
            });

            return convertView;
        }

        /**
         * Holds the swatch lookup in the row's tag so recycled rows skip findViewById.
         */
        private class ColorViewHolder {
            ImageView swatch;
        }
    }
}
