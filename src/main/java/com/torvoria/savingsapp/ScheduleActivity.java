/*
 * Runs the schedule screen: a three-page ViewPager built from goals, categories and reminders
 * loaded from GoalDatabase, with a page indicator under three headers. It receives reminder,
 * switch, schedule-page and billing callbacks. Each reminder change updates the in-memory list,
 * the database, any linked goal and the alarms through ReminderScheduler, and then refreshes the
 * adapter. Add and edit pass objects to child activities through DataStore. The object is stored,
 * only its int sync code travels as an extra, and onActivityResult reads the object back, telling
 * add (1000) from edit (1001) by request code.
 */
package com.torvoria.savingsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends AppCompatActivity implements ReminderFragment.ReminderEventListener,
        ReminderAdapter.SwitchListener, ScheduleFragment.ScheduleListener, PurchasesUpdatedListener {

    static {
        // Lets AppCompat load vector drawables from resources, which covers the vector images in
        // this screen's layouts.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ViewPager pager;
    private SchedulePagerAdapter adapter;
    private final List<Fragment> pendingFragments = new ArrayList<>();

    /**
     * These lists are handed to the pager adapter in onCreate, and every change made to them here
     * is followed by adapter.refresh().
     */
    private List<Goal> goals;
    private List<Category> categories;
    private List<Reminder> reminders;

    private GoalDatabase database;
    private BillingClient billingClient;

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments recreated after a configuration change are handed back to the adapter here, so
        // it keeps references to the live instances. Fragments attached before the adapter exists are
        // held until onCreate creates it.
        if (adapter == null) {
            pendingFragments.add(fragment);
            return;
        }
        adapter.addFragment(fragment);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Every response code other than 1 shows a toast with the code appended; the purchases
        // list is not read here.
        if (responseCode != 1) {
            String message = getString(R.string.something_wring_with_purchase_flow) + " " +
                    getString(R.string.code) + ": " + responseCode;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddReminderClicked() {
        Intent intent = new Intent(getApplicationContext(), AddReminderActivity.class);
        Reminder reminder = new Reminder();
        // Only the sync code goes into the intent. The empty Reminder is kept in DataStore until
        // onActivityResult fetches it with the same code.
        int syncCode1 = DataStore.getInstance().putReminder(reminder);
        intent.putExtra("SYNC_CODE_ADD_REMINDER", syncCode1);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onEditReminderClicked(int position) {
        Intent intent;
        // A reminder with no goal is edited in AddReminderActivity. A goal-linked reminder is
        // edited in SetTargetActivity together with its goal. Both are given copies, so a
        // cancelled edit leaves the list entries untouched.
        if (reminders.get(position).getGoalId() == null){
            intent = new Intent(getApplicationContext(), AddReminderActivity.class);
            Reminder reminder = reminders.get(position);
            int syncCode = DataStore.getInstance().putReminder(reminder.copy());
            intent.putExtra("SYNC_CODE_ADD_REMINDER", syncCode);
            intent.putExtra("POSITION_REMINDER", position);
            startActivityForResult(intent, 1001);
        } else {
            Goal goalForReminder = null;
            String relatedGoal = reminders.get(position).getGoalId();
            // The loop does not break, so if several goals shared the id, the last match would be
            // used.
            for (Goal goal : goals) {
                if (goal.getId().equals(relatedGoal)) {
                    goalForReminder = goal;
                }
            }
            // If no loaded goal has the reminder's goal id, no editor is opened.
            if (goalForReminder == null){
                return;
            }
            Goal clearedGoal = goalForReminder.copy();
            int syncCode = DataStore.getInstance().putTarget(clearedGoal, reminders.get(position).copy(), categories);
            intent = new Intent(getApplicationContext(), SetTargetActivity.class);
            intent.putExtra("SYNC_CODE_TARGET", syncCode);
            intent.putExtra("POSITION_REMINDER", position);
            // The goal's index is returned in POSITION, and updateReminder uses it to update the
            // matching entry in goals.
            intent.putExtra("POSITION", goals.indexOf(goalForReminder));
            startActivityForResult(intent, 1001);
        }

    }

    @Override
    public void onDeleteReminderClicked(int position) {
        // Only an active reminder has an alarm to cancel.
        if (reminders.get(position).isActive()){
            ReminderScheduler scheduler = new ReminderScheduler(getApplicationContext());
            Reminder reminder = reminders.get(position);
            scheduler.cancel(reminder);
        }
        String goalToDeleteReminder = reminders.get(position).getGoalId();
        if (goalToDeleteReminder != null){
            for (Goal goal : goals){
                if (goal.getId().equals(goalToDeleteReminder)){
                    // The linked goal is unlinked both in memory and in the database, with -1 as
                    // the reminder id.
                    goal.setReminderId(-1);
                    goal.setReminderActive(false);
                    database.setGoalReminderId(goalToDeleteReminder, -1);
                    MainActivity.notifyGoalsChanged(this);
                }
            }
        }
        // The database delete reads the id from the list entry, so it must run before the entry is
        // removed.
        database.deleteReminder(reminders.get(position).getId());
        reminders.remove(position);
        adapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            int syncCode = intent.getIntExtra("SYNC_CODE_ADD_REMINDER", -1);
            Reminder newReminder = DataStore.getInstance().getReminder(syncCode);
            if (newReminder != null) {
                addReminder(newReminder);
            }
        } else if (requestCode == 1001){
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Goal clearedGoal = null;
            Reminder clearedReminder;
            int syncCodeTarget = intent.getIntExtra("SYNC_CODE_TARGET", -1);
            // A non-negative target code means the edit came back from SetTargetActivity with a
            // goal. Otherwise only the reminder returns, clearedGoal stays null, and
            // updateReminder skips the goal update.
            if (syncCodeTarget >= 0){
                clearedGoal = DataStore.getInstance().getTargetGoal(syncCodeTarget);
                clearedReminder = DataStore.getInstance().getTargetReminder(syncCodeTarget);
            } else {
                int syncCodeAddReminder = intent.getIntExtra("SYNC_CODE_ADD_REMINDER", -1);
                clearedReminder = DataStore.getInstance().getReminder(syncCodeAddReminder);
            }
            int positionOfGoalInList = intent.getIntExtra("POSITION", -1);
            int positionOfReminderInList = intent.getIntExtra("POSITION_REMINDER", -1);
            // For a reminder without a goal, POSITION is absent and arrives as -1. That value is
            // never used, because the goal is null.
            updateReminder(clearedGoal, positionOfGoalInList, clearedReminder, positionOfReminderInList);
        }
    }

    @Override
    public void onSwitchChanged(int position, boolean isActive) {
        Reminder reminder = reminders.get(position);
        // Order of steps: list entry, database row, linked goal, then the alarm is scheduled or
        // cancelled, and finally the views are refreshed.
        reminder.setActive(isActive);
        int id = reminder.getId();
        database.setReminderActive(id, isActive);
        String goalId = reminder.getGoalId();
        if (goalId != null){
            for (Goal goal : goals){
                // ... update the relevant goal
                if (goal.getId().equals(goalId)){
                    goal.setReminderActive(isActive); // Set the reminder
                    database.setGoalReminderActive(goalId, isActive);
                    MainActivity.notifyGoalsChanged(this);
                    // Only the first goal with a matching id is updated.
                    break;
                }
            }
        }
        ReminderScheduler scheduler = new ReminderScheduler(getApplicationContext());
        if (isActive){
            scheduler.schedule(reminder);
        } else {
            scheduler.cancel(reminder);
        }
        adapter.refresh();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ScheduleActivity.this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity instead of stacking a new one, and
        // finish() removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        // As in the popup, the theme must precede super.onCreate.
        applyTheme(preferences); // Apply design theme
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        setupToolbar(); // Setup the toolbar
        // The data must be loaded before the adapter is built, because the adapter receives the
        // three lists.
        loadData();
        FragmentManager fragmentManager = i();
        adapter = new SchedulePagerAdapter(fragmentManager, goals, categories, reminders);
        // Fragments restored during super.onCreate attach while the adapter is still null. Here
        // they are handed over, and the buffer is cleared so that later attachments go straight to
        // the adapter.
        for (Fragment pendingFragment : pendingFragments) {
            adapter.addFragment(pendingFragment);
        }
        pendingFragments.clear();
        this.pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 2 keeps every other page of the three in memory. From page 0, pages 1 and 2
        // are both within two steps.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        setupPageIndicator();
        setupBilling();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sensible default for the back arrow
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true for every item means no menu event is passed on to super.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (database != null){
            database.close();
        }
    }

    // Indicator below the headers that follows the current page
    private void setupPageIndicator(){
        ImageView indicator = (ImageView) findViewById(R.id.pageIndicator);

        List<View> headers = new ArrayList<>();
        headers.add(findViewById(R.id.header1));
        headers.add(findViewById(R.id.header2));
        headers.add(findViewById(R.id.header3));

        int headerCount = headers.size();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Each header gets an equal share of the screen width; for example, 1080 px across 3
        // headers gives 360 px per header.
        int widthPerHeader = screenWidth / headerCount;
        PageIndicator2 pageIndicator = new PageIndicator2(pager, headers, indicator, widthPerHeader);

        pageIndicator.setHeadersClickable(true);
        pageIndicator.setIndicatorAnimated(false);
        pageIndicator.setListener(createPageListener());
    }

    PageIndicator2.Listener createPageListener(){
        return new PageIndicatorListener(this);
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // To hide the logo
        View logo = toolbar.getChildAt(0); // the ImageView inside of the Toolbar
        // The toolbar is only changed when its first child is the app logo. If it is not, the logo
        // stays and the back arrow and title are not set.
        if (logo != null && logo.getId() == R.id.appLogo){
            logo.setVisibility(View.GONE);
            // Display the back arrow and the title
            if (q() == null){
                return;
            }
            q().d(true);
            q().f(true);
            q().e(true);
            q().b(R.string.w_schedule);
        }
    }

    // Apply the predefined design theme
    private void applyTheme(SharedPreferences preferences) {
        // Theme 0 is used when none has been saved.
        int theme = preferences.getInt("theme", 0);
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.applyTheme(this, theme);
    }

    /**
     * adds a reminder to the database
     * @param reminder the reminder that should be added
     */
    private void addReminder(Reminder reminder) {
        // Add reminder to the db
        int id = (int) database.addReminder(reminder);
        // The int-cast database row id serves both as the reminder's id and as its request code.
        reminder.setId(id);
        reminder.setRequestCode(id);
        reminders.add(reminder);
        // If the reminder is active we schedule it
        if (reminder.isActive()){
            ReminderScheduler scheduler = new ReminderScheduler(getApplicationContext());
            scheduler.schedule(reminder);
        }
        adapter.refresh();
    }

    /**
     * updates the database when a reminder was edited
     * @param goal the goal that depends on this reminder
     * @param goalPosition the goal's position on the list on the UI
     * @param reminder the edited reminder
     * @param reminderPosition the reminder's position on the list
     */
    private void updateReminder(Goal goal, int goalPosition, Reminder reminder, int reminderPosition){
        // A goal is present only when the edit came back from SetTargetActivity, and goalPosition
        // is then that goal's index in goals.
        if (goal != null){
            goals.get(goalPosition).update(goal);
            database.updateGoal(goal);
            MainActivity.notifyGoalsChanged(this);
        }
        if (reminder == null){
            return;
        }
        ReminderScheduler scheduler = new ReminderScheduler(getApplicationContext());
        // The alarm follows the edited active state, so switching a reminder off in the editor
        // cancels its alarm.
        if (reminder.isActive()){
            scheduler.schedule(reminder);
        } else {
            scheduler.cancel(reminder);
        }
        // The existing list entry is updated in place rather than replaced.
        reminders.get(reminderPosition).update(reminder);
        database.updateReminder(reminder);
        adapter.refresh();
    }

    final void checkRemoveAdsPurchase() {
        if (billingClient == null) {
            return;
        }
        // Ads are hidden only when the query returns code 0 and one of the purchases matches the
        // remove-ads product. A non-zero code or no match falls through to loadAds.
        Purchase.PurchasesResult purchase = billingClient.queryPurchases("inapp");
        int responseCode = purchase.b();
        if (responseCode == 0){
            List<Purchase> purchases = purchase.a();
            for (Purchase item: purchases){
                if (item.d().equals("torvoria.savingsapp.remove_ads")){
                    hideAds();
                    return;
                }
            }
        }
        loadAds();
    }

    private void hideAds(){
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
    }

    private void setupBilling(){
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.a();
        billingClient.startConnection(new BillingStartListener(this));
    }

    private void loadAds() {
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = buildAdRequest();
        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(adRequest);
    }

    AdRequest buildAdRequest(){
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test devices
        builder.b("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.b("07C22B5ED52A179340C7FAB5DFA1E03A");
        builder.b("2B41D66F0F49E5A3171BE135716E3CD1");
        builder.b("B6F673A9DC4F0A9165F01845BD2BA9C0");
        return builder.a();
    }

    // Load goals, categories and reminders from the database
    private void loadData(){
        database = new GoalDatabase(getApplicationContext());
        goals = database.getGoals();
        categories = database.getCategories();
        reminders = database.getReminders();

        // Save the data in a headless fragment
        FragmentManager fm = i();
        // An existing DataFragment, found by tag, is kept as it is. Only a newly created one is
        // given the freshly loaded lists.
        DataFragment dataFragment = (DataFragment)fm.findFragmentByTag("DATA_FRAGMENT");
        if (dataFragment == null){
            dataFragment = new DataFragment();
            FragmentTransaction transaction = fm.a();
            transaction.add(dataFragment, "DATA_FRAGMENT");
            transaction.a();
            dataFragment.setGoals(goals);
            dataFragment.setCategories(categories);
            dataFragment.setReminders(reminders);
        }
    }

}
