/*
 * Shows a dialog that adds money to, or takes money from, one saved goal, chosen by its index in
 * the list that GoalDatabase.getGoals returns. onCreate loads the goals and all log entries into
 * fields. It shows the goal's progress and, for active goals, a projection line, and fills a tag
 * autocomplete from tags already used in the logs. Each plus or minus press plays a shared
 * animation. The listener that runs when the animation ends checks the new total against zero and
 * the target, then calls recordTransaction. recordTransaction saves the goal, writes a log entry,
 * may reorder the goal, may open WidgetCongrats, refreshes the widget and finishes. The database
 * opened in onCreate is closed in onPause.
 */
package com.torvoria.savingsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class WidgetAddFund extends Activity {
    private GoalDatabase database;
    private SharedPreferences preferences;
    /**
     * Stays -1 unless the intent carries "SIZE". recordTransaction moves the goal to the end only
     * when listSize - 1 > 0, so -1, 0 or 1 means no move.
     */
    private int listSize = -1;
    private List<Goal> goals;
    private Goal currentGoal;
    private List<LogEntry> transactions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getApplicationContext();
        preferences = context.getSharedPreferences("torvoria_savingsgoal", MODE_PRIVATE);
        int colorTheme = preferences.getInt("theme", 0);
        // Theme values 0 to 5 each pick a dialog style, and any other value keeps the manifest
        // theme. setTheme runs before super.onCreate and setContentView so that the views are
        // inflated with the chosen style.
        switch (colorTheme) {
            case 0:
                setTheme(R.style.custom_dialog);
                break;
            case 1:
                setTheme(R.style.custom_dialog1);
                break;
            case 2:
                setTheme(R.style.custom_dialog2);
                break;
            case 3:
                setTheme(R.style.custom_dialog3);
                break;
            case 4:
                setTheme(R.style.custom_dialog4);
                break;
            case 5:
                setTheme(R.style.custom_dialog5);
                break;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_add_fund);
        setFinishOnTouchOutside(true);
        // The keyboard starts hidden, and the window resizes when the keyboard opens, so the
        // buttons stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // set dimension
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The dialog width is a share of the full screen width: 84% in portrait and 58% in
        // landscape. For example, 1080 px wide in portrait gives 1080*84/100 = 907 px with integer
        // division. A 1920x1080 landscape screen gives 1113 px.
        int targetWidth = width * 84 / 100;
        if (width > height) {
            targetWidth = width * 58 / 100;
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.set_dimen);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = targetWidth;

        // intents
        Intent intent = getIntent();
        // position must be a valid index into the list from getGoals, so the caller must use the
        // same ordering.
        int position = intent.getIntExtra("POSITION", -1);
        listSize = intent.getIntExtra("SIZE", -1);

        // initialise data
        database = new GoalDatabase(context);
        goals = database.getGoals();
        currentGoal = goals.get(position);
        // Every log entry is loaded once. It feeds the tag list, the projection and the widget
        // refresh in recordTransaction.
        transactions = database.getLogs();

        // set the goal title
        TextView tvGoalName = (TextView) findViewById(R.id.title);
        tvGoalName.setText(currentGoal.getName());

        // append the currency
        String currency = preferences.getString("currency", "");
        // An empty currency leaves the currency label hidden and adds no prefix. A set currency
        // gets a trailing space, so "$" shows as "$ 250 / 1000".
        if (!currency.equals("")) {
            currency = currency + " ";
            TextView tvCurrency = (TextView) findViewById(R.id.currency);
            tvCurrency.setText(currency);
            tvCurrency.setVisibility(View.VISIBLE);
        }

        // show progress
        TextView tvProgressTxt = (TextView) findViewById(R.id.progress_txt);
        tvProgressTxt.setText(currency + ActivityMain.numberFormat.format(currentGoal.getSaved()) + " / "
                + ActivityMain.numberFormat.format(currentGoal.getTarget()));
        ProgressBar pb = (ProgressBar) findViewById(R.id.progress_bar);
        // Percent saved, rounded to the nearest whole number. For example, saved 250 of target
        // 1000 gives 25.
        pb.setProgress((int) Math.round(currentGoal.getSaved() * 100 / currentGoal.getTarget()));

        final EditText amountEditText = (EditText) findViewById(R.id.amount);
        final TextView targetTextView = (TextView) findViewById(R.id.target);
        final EditText detailEditText = (EditText) findViewById(R.id.note);
        ImageButton btPlus = (ImageButton) findViewById(R.id.bt_plus);
        ImageButton btMinus = (ImageButton) findViewById(R.id.bt_minus);
        final ScheduleCalculator calculator = new ScheduleCalculator();

        // force telephone keyboard
        amountEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789" + ActivityMain.decimalSeparator));
        amountEditText.setRawInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEditText.addTextChangedListener(new AmountTextWatcher(amountEditText));

        // Inactive goals never get a projection, so the target line keeps its layout visibility
        // and the amount field is not prefilled.
        if (currentGoal.isActive()) {
            showProjection(context, calculator, currency, targetTextView, amountEditText);
        }

        final AutoCompleteTextView tagAutocomplete = (AutoCompleteTextView) findViewById(R.id.tag);

        // initialise tags list
        final ArrayAdapter<String> tagListAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_layout_dialog);
        tagListAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);

        // populate the tag list
        final List<String> tagList = new ArrayList<>();
        // Tags are added once, on first occurrence. tagList tracks which tags were seen, and its
        // size later decides the focus hint.
        for (LogEntry transaction : transactions) {
            String tag = transaction.getTag();
            if (!tagList.contains(tag)) {
                tagList.add(tag);
                tagListAdapter.add(transaction.getTag());
            }
        }

        // sort the tags
        tagListAdapter.sort(new Comparator<String>() {
            @Override
            public int compare(String tag1, String tag2) {
                return tag1.compareTo(tag2);
            }
        });

        tagAutocomplete.setAdapter(tagListAdapter);
        // Tapping the field opens the full dropdown. A threshold of 1 then filters as soon as one
        // character is typed.
        tagAutocomplete.setThreshold(1);// will start working from first character
        tagAutocomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagAutocomplete.showDropDown();
            }
        });
        tagAutocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The tap-for-tag hint appears only while the field has focus and at least one
                // earlier tag exists. Otherwise the plain tag hint is shown.
                if (hasFocus && (tagList.size() > 0)) {
                    tagAutocomplete.setHint(R.string.w_tap_tag);
                } else {
                    tagAutocomplete.setHint(getString(R.string.w_tag));
                }
            }
        });

        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);

        // add fund button onClick action
        btPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The button stays disabled until the animation ends, so repeated taps cannot
                // queue several transactions. The end listener enables it again.
                view.setEnabled(false);
                final String detail = detailEditText.getText().toString();
                final String amountString = amountEditText.getText().toString();
                final Double amount = calculator.parseAmount(amountString);
                // The new total goes through numberFormat, then normalizeAmount, then parseAmount.
                // So the value that is compared and stored is rebuilt from the formatted text, not
                // taken from the raw double sum.
                final Double sumOfRemoved = currentGoal.getSaved() + amount;
                String s = ActivityMain.numberFormat.format(sumOfRemoved);
                s = calculator.normalizeAmount(s);
                final Double doubleS = calculator.parseAmount(s);
                final String selectedTag = tagAutocomplete.getText().toString();

                // Both buttons share one Animation object. setAnimationListener replaces the
                // earlier listener, so the listener built on the latest press handles the end.
                animation.setAnimationListener(createAnimationListener(doubleS, currentGoal,
                        amount, detail, amountEditText, context, view, position, selectedTag));
                view.startAnimation(animation);
            }
        });
        // minus fund button onClick action
        btMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.setEnabled(false);
                final String detail = detailEditText.getText().toString();
                final String amountString = amountEditText.getText().toString();
                final Double amount = calculator.parseAmount(amountString);
                // For a withdrawal the total is saved minus the amount. A result below zero is
                // caught in the end listener instead of being stored.
                final Double sumOfRemoved = currentGoal.getSaved() - amount;
                String s = ActivityMain.numberFormat.format(sumOfRemoved);
                s = calculator.normalizeAmount(s);
                final Double doubleS = calculator.parseAmount(s);
                final String selectedTag = tagAutocomplete.getText().toString();

                // animate button press visual effect
                animation.setAnimationListener(createAnimationListener(doubleS, currentGoal,
                        amount, detail, amountEditText, context, view, position, selectedTag));
                view.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onPause() {
        // Releases the database opened in onCreate each time the dialog leaves the foreground.
        super.onPause();
        if (database != null) {
            database.close();
        }
    }

    // show projection calculation
    void showProjection(Context context, ScheduleCalculator calculator, String currency,
                        TextView targetText, EditText amountEditText) {
        // Builds text of the form "dates\n@<currency><amount>/<frequency>". It also prefills the
        // amount field and colors the text by the calculator's status code.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(currentGoal.getStartMillis());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(currentGoal.getEndMillis());
        String endDateStr = ActivityMain.shortDateFormat.format(end.getTime());
        String info;
        int setAmount;
        // If the goal started before now, only the end date is shown and prefilling is allowed
        // (setAmount 1). A future start shows "start - end" and never prefills.
        if (start.before(Calendar.getInstance())) {
            info = endDateStr + "\n";
            setAmount = 1;
        } else {
            info = ActivityMain.shortDateFormat.format(start.getTime()) + " - " + endDateStr + "\n";
            setAmount = 0;
        }
        // The projection depends on the goal's schedule, target, saved amount and the full log
        // list. Its formatted value appears after "@" and may be copied into the amount field.
        double amount = calculator.calculateProjection(currentGoal.getName(),
                currentGoal.getFrequency(), currentGoal.getInterval(), (double)
                        currentGoal.getTarget(), (double) currentGoal.getSaved(),
                currentGoal.getEndMillis(), transactions, true, currentGoal.getStartMillis());
        String amountString = ActivityMain.numberFormat.format(amount);
        info += "@" + currency + amountString + "/"
            + calculator.describeFrequency(context, currentGoal.getFrequency(),
                currentGoal.getInterval());
        targetText.setText(info);

        // The field is prefilled only when the projected amount is positive and the goal has
        // already started.
        if ((amount > 0) && (setAmount != 0)) {
            amountEditText.setText(amountString);
        }

        int alert = calculator.getStatusCode(currentGoal.getFrequency(), currentGoal.getInterval(),
                currentGoal.getEndMillis(), currentGoal.getStartMillis(), null);
        int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        int colorCompliment1 = ContextCompat.getColor(context, R.color.colorComp1);
        int colorCompliment2 = ContextCompat.getColor(context, R.color.colorComp2);
        int colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        // Accent is the default color, so status 4 or any code outside 1 to 4 shows accent.
        targetText.setTextColor(colorAccent);
        switch (alert) {
            case 1:
                targetText.setTextColor(colorPrimary);
                break;
            case 2:
                targetText.setTextColor(colorCompliment1);
                break;
            case 3:
                targetText.setTextColor(colorCompliment2);
                break;
            case 4:
                targetText.setTextColor(colorAccent);
                break;
        }
        // A zero or negative projection overrides the status color with accent, but only while the
        // end date is still in the future.
        if ((amount <= 0) && (Calendar.getInstance().before(end))) {
            targetText.setTextColor(colorAccent);
        }
        targetText.setVisibility(View.VISIBLE);
    }

    /**
     * The listener captures all values at press time. onAnimationEnd branches on the pressed
     * view's id, so one factory serves both buttons.
     */
    Animation.AnimationListener createAnimationListener(final double doubleS,
                                                        final Goal currentGoal,
                                                        final double fundAmount,
                                                        final String detail,
                                                        final EditText amountEditText,
                                                        final Context context, final View view,
                                                        final int position, final String tag) {
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // plus button functionality
                if (view.getId() == R.id.bt_plus) {
                    // A deposit is recorded only if the new total stays at or under the target and
                    // the amount is positive. For example, target 1000, saved 900, adding 150
                    // gives 1050. Nothing is recorded, the toast shows the 100 still needed, and
                    // 100 is put in the field.
                    if ((doubleS <= currentGoal.getTarget()) && (fundAmount > 0)) {
                        recordTransaction(currentGoal, doubleS, fundAmount, detail, "+", position,
                                tag);
                    }
                    if (doubleS > currentGoal.getTarget()) {
                        double remaining = currentGoal.getTarget() - currentGoal.getSaved();
                        String s = String.valueOf(ActivityMain.numberFormat.format(remaining));
                        Toast.makeText(context, getString(R.string.add_fund_exception_only_need) +
                                " " + s + " " +
                                getString(R.string.add_fund_exception_to_achieve),
                                Toast.LENGTH_SHORT).show();
                        amountEditText.setText(s);
                    }
                    // This check is separate from the target check. A zero or negative amount gets
                    // its own toast even when the total is within range.
                    if (fundAmount <= 0) {
                        Toast.makeText(context, R.string.add_fund_exception_invalid_amount,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // minus button functionality
                if (view.getId() == R.id.bt_minus) {
                    // A withdrawal is recorded only if the total stays at zero or above and the
                    // amount is positive. For example, saved 50 minus 80 gives -30. Nothing is
                    // recorded, and the field is reset to 50, the amount actually held.
                    if ((doubleS >= 0) && (fundAmount > 0)) {
                        recordTransaction(currentGoal, doubleS, fundAmount, detail, "-", position,
                                tag);
                    }
                    if (doubleS < 0) {
                        String s = String.valueOf(ActivityMain.numberFormat.format(currentGoal.getSaved()));
                        Toast.makeText(context, getString(R.string.add_fund_exception_only_have) +
                                " " + s, Toast.LENGTH_SHORT).show();
                        amountEditText.setText(s);
                    }
                    if (fundAmount <= 0) {
                        Toast.makeText(context, getString(R.string.add_fund_exception_invalid_amount),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Every path re-enables the button. After a recorded transaction,
                // recordTransaction has already called finish.
                view.setEnabled(true);
            }
        };
    }

    /**
     * Order matters here. The goal's saved value is updated first, then the log is inserted, then
     * the goal may be moved, the congratulation opened and the widget refreshed. fundAmount is
     * always positive here, and operator "+" or "-" gives the direction.
     */
    void recordTransaction(Goal currentGoal, double doubleS, double fundAmount,
                           String detail, String operator, int position, String tag) {
        // record the goal
        currentGoal.setSaved(doubleS);
        database.updateGoal(currentGoal);

        // prepare transaction entry
        String date = ActivityMain.shortDateFormat.format(Calendar.getInstance().getTime());
        long time = System.currentTimeMillis();
        LogEntry logEntry = new LogEntry(currentGoal.getName(), fundAmount, detail, date, operator,
                time, tag);

        // insert the log in to database
        database.insertLog(logEntry);

        // move the goal to the bottom
        int newPosition = -1;
        int arrangeGoalMode = preferences.getInt("arrangeGoalMode", 0);
        // In arrange mode 1 the goal moves to the last index, listSize - 1. newPosition records
        // this so the move below starts from the goal's new index.
        if ((arrangeGoalMode == 1) && ((listSize - 1) > 0)) {
            database.moveGoal(currentGoal.getName(), position, listSize - 1);
            newPosition = listSize - 1;
        }

        // show the congratulation when the target is reached
        Context context = getApplicationContext();
        // The exact double comparison succeeds only when the normalized total equals the target,
        // for example 900 + 100 against 1000.
        if (doubleS == currentGoal.getTarget()) {
            Intent widgetCongrats = new Intent("android.intent.action.MAIN");
            widgetCongrats.putExtra("goal_object", currentGoal);
            widgetCongrats.setClass(context, WidgetCongrats.class);
            // The activity is started from the application context, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            widgetCongrats.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            widgetCongrats.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(widgetCongrats);
            if (newPosition < 0) {
                // A reached goal is moved to goals.size() - 1. The move starts from newPosition if
                // the goal was already moved above, or from the original position otherwise.
                database.moveGoal(currentGoal.getName(), position, goals.size() - 1);
            } else {
                database.moveGoal(currentGoal.getName(), newPosition, goals.size() - 1);
            }
        }

        // execute updating the widget
        ActivityMain main = new ActivityMain();
        main.updateWidget(context, preferences, goals, transactions, currentGoal.isActive());

        // Each recorded transaction closes the dialog.
        finish();
    }
}
