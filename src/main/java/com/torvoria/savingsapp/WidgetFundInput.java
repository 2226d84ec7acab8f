/*
 * Shows a popup for adding or removing money on one goal, picked by the POSITION intent extra, and
 * records it as a dated contribution with an optional note and tag. onCreate applies the theme,
 * sizes the window, loads the goal and its contributions, fills the summary views, and wires the
 * amount, tag and date inputs. A plus or minus click runs saveContribution, which checks the
 * input, updates the goal's saved total, may move the goal in the list, stores the contribution
 * and closes the popup. The calendar is shown or hidden by swapping between two ConstraintSets
 * that are built only after the first layout.
 */
package com.torvoria.savingsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WidgetFundInput extends AppCompatActivity {

  static {
    // Runs once when the class loads, before any instance or view is created.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Assigned in applyTheme, which onCreate calls first; applyTransaction later reads
   * arrangeGoalMode from it.
   */
  private SharedPreferences prefs;

  private Goal goal;
  private List<Category> transactions;
  private List<Category> goalTransactions;
  /**
   * Index of the goal in database.getGoals(); applyTransaction uses it as the source position when
   * reordering.
   */
  private int goalPosition;
  private ConstraintSet baseConstraints;
  private ConstraintSet calendarConstraints;
  private ConstraintLayout rootLayout;
  private GoalDatabase database;

  // Whether the calendar constraints are currently applied.
  boolean calendarOpen;

  /**
   * Both ConstraintSets are assigned only in toggleBaseConstraints, so that must have run before
   * this is called.
   */
  final void toggleCalendar() {

    android.support.transition.T changeBoundsTransition = new android.support.transition.e();
    changeBoundsTransition.a(350L);
    // The delayed transition is started before the constraints change so that the change is
    // animated.
    TransitionManager.beginDelayedTransition(this.rootLayout, changeBoundsTransition);

    calendarOpen = !calendarOpen;
    ConstraintSet finalCs = calendarOpen ? calendarConstraints : baseConstraints;
    finalCs.a(rootLayout);

  }



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the theme is in effect when the layout inflates; it also
    // fills the prefs field.
    applyTheme();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.popup_input_fund);

    // 80% of the device's x-dimension is used to define the window width.
    double widthPercentage = 0.8;
    // Uses the whole device display, so a 1080 px wide screen gives a window width of 864 px.
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    int width = metrics.widthPixels;
    rootLayout = findViewById(R.id.root);
    ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
    layoutParams.width = (int) (width * widthPercentage);

    SharedPreferences prefs = getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);
    String countryCode = prefs.getString("countryCode", "");

    // defaultFormat, built from an empty code, formats the fund text and parses typed amounts;
    // format, from the saved country, is used only for the target text.
    NumberFormat defaultFormat = CurrencyFormats.getFormat("");
    NumberFormat format = CurrencyFormats.getFormat(countryCode);

    // Must come before the update calls, which read goal and goalTransactions.
    loadData();

    showTitle(goal);
    updateProgressBar(goal);
    updateAmountText(goal, defaultFormat);
    // Receives only this goal's contributions, while setupTagInput below gets every contribution,
    // so tag suggestions come from all goals.
    updateTargetVisibility(goal, goalTransactions, format);

    showCurrency(countryCode);
    setupAmountWatcher();
    setupTagInput(transactions);

    // The same Calendar instance goes to the date picker and to both amount listeners, so a save
    // reads whatever time it holds when the button is clicked.
    Calendar today = Calendar.getInstance();
    setupDatePicker(today);

    // Both buttons get the same listener type; saveContribution tells them apart by button id.
    findViewById(R.id.plusButton).setOnClickListener(
        createAmountClickListener(goal, today, defaultFormat));
    findViewById(R.id.minusButton).setOnClickListener(
        createAmountClickListener(goal, today, defaultFormat));

    // Update baseConstraints with the values of the initial layout at runtime.
    rootLayout.post(new BaseConstraintsRunnable(this));

  }

  /**
   * Fills baseConstraints and calendarConstraints, which toggleCalendar swaps between.
   */
  private void toggleBaseConstraints(Context context) {
    baseConstraints = new ConstraintSet();
    baseConstraints.c(rootLayout);

    // Constraints for the layout with the calendar shown. The dummy view gets the current
    // content height.
    calendarConstraints = new ConstraintSet();
    calendarConstraints.a(context, R.layout.popup_input_fund_cal_pick);
    // Needs the real laid-out height, so it only works after the first layout.
    int constraintHeight = rootLayout.getHeight();
    int paddingTop = rootLayout.getPaddingTop();
    int paddingBottom = rootLayout.getPaddingBottom();
    // The value passed for dummyHeight is the content height inside the padding, for example 600 −
    // 24 − 24 = 552.
    calendarConstraints.b(R.id.dummyHeight, (constraintHeight - paddingTop - paddingBottom));
  }


  /**
   * Every failure path returns before any database write or finish(), so the popup stays open for
   * another try.
   */
  private void saveContribution(int buttonId, Goal goal, Calendar date, NumberFormat format) {
    Category transaction = new Category();
    transaction.setGoalTitle(goal.getTitle());

    String amountText = ((EditText) findViewById(R.id.amountInput)).getText().toString();
    if (amountText.equals("")) {
      showError(getString(R.string.e_blank_field));
      return;
    }

    double amount;
    try {
      // NumberFormat.parse reads from the start of the text and can stop early, so "12abc" yields
      // 12.
      amount = format.parse(amountText).doubleValue();
    } catch (ParseException e) {
      showError(String.valueOf(e));
      e.printStackTrace();
      return;
    }

    // The minus button records a negative amount.
    if (buttonId == R.id.minusButton) {
      // For example, 25 entered with the minus button is stored as -25, and applyTransaction
      // subtracts it.
      amount *= -1.0;
    }
    transaction.setAmount(amount);
    transaction.setNote(((EditText) findViewById(R.id.noteInput)).getText().toString());

    String tag = ((AutoCompleteTextView) findViewById(R.id.tagInput)).getText().toString();
    // An empty tag leaves the tag unset.
    if (tag.length() > 0) {
      transaction.setTag(tag);
    }
    transaction.setDate(date.getTimeInMillis());

    // Checked after parsing, so "0" reaches here and shows an error toast reading 0.0.
    if (amount == 0.0) {
      showError(String.valueOf(amount));
      return;
    }

    applyTransaction(transaction);
    // The goal data is already updated when this is called; finish() then closes the popup.
    MainActivity.notifyDataChanged(this);
    finish();
  }

  private void applyTransaction(Category transaction) {
    // Update the "saved" amount.
    double currentSaved = goal.getSaved() != null ? goal.getSaved() : 0;
    double contribution = transaction.getAmount();
    goal.setSaved(currentSaved + contribution);

    // The goal is updated before the reorder, so the reorder works on the stored new total.
    database.updateGoal(goal);

    // In arrange mode 1, move the updated goal to the end of the list.
    int sortMode = prefs.getInt("arrangeGoalMode", 0);
    if (sortMode == 1) {
      // With 5 goals the goal moves from goalPosition to index 4, the last slot.
      int newPosition = database.getGoals().size();
      database.reorderGoal(goal.getTitle(), goalPosition, newPosition - 1);
    }

    // Record the transaction.
    database.addContribution(transaction);

  }

  // Updates the progress bar with the data intended for the selected goal.
  private void updateProgressBar(Goal goal) {


    double currentSaved = goal.getSaved() != null ? goal.getSaved() : 0;
    double target = goal.getTarget();

    ProgressBarCustom progressBar = findViewById(R.id.progressBar);

    int color = ThemeHelper.resolveColor(this, R.attr.colorPrimary);
    int colorIndex = goal.getColorIndex();
    // A negative colorIndex keeps the theme's primary color.
    if (colorIndex >= 0) {
      int colorIndexAdj = colorIndex;
      color = ThemeHelper.goalColor(this, colorIndexAdj);
    }

    progressBar.updateProgress(currentSaved, target, color);

  }

  // Updates a TextView's text and text color with the goal's dates and amounts.
  private void updateDateText(Goal goal, double amount, Calendar lastDate,
      TextView target, NumberFormat format, double currentSaved) {


    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
    // Starts as the end date. It becomes a placeholder when there is no end date, or the next
    // schedule date, or blank, when a next schedule exists.
    String start = dateFormat.format(goal.getEndMillis()) + " - ";
    String last = "(" + getString(R.string.h_not_set) + ")";

    Calendar nextSchedule;

    // When no goal end date is set, display placeholder text instead.
    if (goal.getEndMillis() <= 0) {
      start = "(" + getString(R.string.h_not_set) + ") - ";
    } else {
      // Retrieve the next saving schedule date.
      nextSchedule = goal.getNextSchedule(Calendar.getInstance());

      // If a scheduled date is returned and it is after today, reflect it on the start text.
      // Otherwise keep it blank.
      if (nextSchedule != null) {
        Calendar today = Calendar.getInstance();
        CalendarUtil.clearTime(today);
        // The next schedule date is shown only when it is neither before nor equal to today's
        // midnight; a schedule for today or earlier blanks the start text.
        start = (!nextSchedule.before(today) && !today.equals(nextSchedule))
            ? (dateFormat.format(nextSchedule.getTime()) + " - ") : "";
      }
    }

    // A missing date or one at or before epoch zero keeps the "(not set)" text.
    if (lastDate != null && (lastDate.getTimeInMillis() > 0)) {
      last = dateFormat.format(lastDate.getTime());
    }


    // Produces "start - last", then on a second line "saved of amount/deadline".
    target.setText(
        start + last + "\n" + format.format(currentSaved) + " " + getString(
            R.string.w_of)
            + " " + format.format(amount) + "/" + GoalFormatter.formatGoalDeadline(this, goal));

    target.setTextColor(pickProgressColor(goal, currentSaved, amount));

  }

  // Picks the text color for the goal's current status.
  private int pickProgressColor(Goal goal, double currentSaved, double amount) {
    int color;
    // A goal that has reached the amount is always neutral, whatever its status.
    if (currentSaved >= amount) {
      color = ThemeHelper.resolveColor(this, R.attr.neutralIconColor);
    } else {
      // Status 1, 2 and 3 map to up, mid and down colors; 4 and any other value fall back to
      // neutral.
      switch (goal.getStatus(Calendar.getInstance())) {
        case 1:
          color = ThemeHelper.resolveColor(this, R.attr.colorUp);
          break;
        case 2:
          color = ThemeHelper.resolveColor(this, R.attr.colorMid);
          break;
        case 3:
          color = ThemeHelper.resolveColor(this, R.attr.colorDown);
          break;
        case 4:
          color = ThemeHelper.resolveColor(this, R.attr.neutralIconColor);
          break;
        default:
          color = ThemeHelper.resolveColor(this, R.attr.neutralIconColor);
      }
    }
    return color;
  }

  private void setupAmountWatcher() {
    EditText amount = this.findViewById(R.id.amountInput);

    amount.addTextChangedListener(new AmountTextWatcher(amount));

  }

  private void updateAmountText(Goal goal, NumberFormat defaultFormat) {

    TextView fund = findViewById(R.id.fund);
    double currentSaved = goal.getSaved() != null ? goal.getSaved() : 0;
    double target = goal.getTarget();

    // Shows, for example, "40.00 / 100.00" with the format built from an empty code.
    fund.setText(
        defaultFormat.format(currentSaved) + " / " + defaultFormat.format(target));

  }

  private void updateTargetVisibility(Goal goal, List<Category> transactions,
      NumberFormat format) {

    TextView target = findViewById(R.id.target);
    // A target type of -1 hides the target line entirely.
    if (goal.getTargetType() != -1) {
      double amount = goal.getAmountAt(Calendar.getInstance(), transactions);
      Calendar date = goal.getLastDate(transactions);
      double currentSaved = goal.getTotalAmount(transactions);
      updateDateText(goal, amount, date, target, format, currentSaved);
      target.setVisibility(View.VISIBLE);
    } else {
      target.setVisibility(View.GONE);
    }

  }

  private void showError(String message) {
    // The toast shows the invalid-input text followed by the detail, for example the exception
    // text or the zero amount.
    Toast.makeText(WidgetFundInput.this,
        getString(R.string.e_invalid_input) + ": " + message, Toast.LENGTH_SHORT)
        .show();
  }

  private void setupDatePicker(Calendar today) {

    Button date = this.findViewById(R.id.inputDate);

    // Date format depending on locale preference.
    DateFormat dateFormat = DateFormat.getDateInstance();

    // A copy of today moved to the start of the day, kept apart so that the shared today instance
    // is not changed here.
    final Calendar selectedDate = Calendar.getInstance();
    selectedDate.setTimeInMillis(today.getTimeInMillis());
    CalendarUtil.startOfDay(selectedDate);

    // The check icon and the date button each get their own listener instance.
    this.findViewById(R.id.checkIcon).setOnClickListener(createDateClickListener());

    // Set the date field's default text to today's date.
    date.setOnClickListener(createDateClickListener());
    date.setText(dateFormat.format(today.getTime()));
    ConstraintLayout layout = this.findViewById(R.id.calendarView);
    CalendarPicker calendarPicker = new CalendarPicker(this, layout);
    calendarPicker.setSelectedDate(today);
    // The minimum date is the current moment.
    calendarPicker.setMinDate(Calendar.getInstance());
    calendarPicker.setListener(
        new CalendarDateListener(this, selectedDate, date, dateFormat, today));
  }

  View.OnClickListener createDateClickListener() {
    return new DateClickListener2(this);
  }


  private View.OnClickListener createAmountClickListener(Goal goal, Calendar date,
      NumberFormat format) {
    return new AmountClickListener(this, goal, date, format);
  }

  private void showTitle(Goal goal) {
    // Set Title.
    TextView title = this.findViewById(R.id.title);
    title.setText(goal.getTitle());
  }

  private void showCurrency(String countryCode) {
    if (!countryCode.equals("")) {

      String currency = CurrencyFormats.getSymbol(countryCode);

      TextView currencyView = findViewById(R.id.currency);
      currencyView.setText(currency);
      currencyView.setVisibility(View.VISIBLE);
    }

  }

  private void setupTagInput(List<Category> transactions) {

    AutoCompleteTextView tagInput = this.findViewById(R.id.tagInput);
    ArrayAdapter<String> tagAdapter = buildTagAdapter(transactions);

    tagInput.setAdapter(tagAdapter);
    // Suggestions appear after one typed character.
    tagInput.setThreshold(1);

    tagInput.setOnClickListener(new TagClickListener(this, tagInput));
    tagInput.setOnFocusChangeListener(new TagFocusListener(this, tagAdapter, tagInput));

  }

  private ArrayAdapter<String> buildTagAdapter(List<Category> transactions) {
    ArrayAdapter<String> tagAdapter = new ArrayAdapter<>(this,
        android.R.layout.simple_dropdown_item_1line);
    List<String> addedTags = new ArrayList<>();
    for (Category transaction : transactions) {
      String tag = transaction.getTag();
      // Null tags are skipped and repeated tags are added once, so the dropdown has no duplicates.
      if (tag != null && !addedTags.contains(tag)) {
        addedTags.add(tag);
        tagAdapter.add(transaction.getTag());
      }
    }

    tagAdapter.sort(new TagComparator(this));
    return tagAdapter;
  }

  private void loadData() {
    database = new GoalDatabase(getApplicationContext());

    Intent intent = this.getIntent();
    // The launching intent must carry POSITION as a valid index into getGoals(); the default -1 is
    // not one.
    goalPosition = intent.getIntExtra("POSITION", -1);
    goal = database.getGoals().get(goalPosition);

    transactions = database.getContributions();
    goalTransactions = new ArrayList<>();
    for (Category transaction : transactions) {
      // Contributions are matched to the goal by title equality.
      if (transaction.getGoalTitle().equals(goal.getTitle())) {
        goalTransactions.add(transaction);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Closes the database opened in loadData when the popup leaves the foreground.
    if (database != null) {
      database.close();
    }
  }

  private void applyTheme() {
    prefs = getApplicationContext().getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);
    // A theme index of 0 is used when none is saved.
    int currentTheme = prefs.getInt("theme", 0);
    new ThemeHelper().applyTheme(this, currentTheme);
  }

}
