/*
 * Drives the app's home-screen widget. onUpdate builds each widget instance's layout: a list fed
 * by WidgetListService, a header image picked from the saved theme, and click handlers for the
 * title, the reminder and the list items. It also sets an alarm for just after the coming midnight
 * that broadcasts back to this provider, and onReceive then tells every instance's list to reload
 * its data. A list item tap is broadcast here too and opens WidgetFundInput with the tapped
 * position. onDeleted cancels the pending alarm.
 */
package com.torvoria.savingsapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.Calendar;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Sets a single alarm for 00:00:01 of the next day that broadcasts SCHEDULED_UPDATE to this
     * provider; each onUpdate run sets it again.
     */
    @SuppressWarnings("deprecation")
    private static void scheduleDailyUpdate(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // With no alarm service nothing is scheduled, and the widget still updates normally.
        if (alarmManager == null) return;

        Intent widgetUpdate = new Intent(context, WidgetProvider.class);
        widgetUpdate.setAction("com.torvoria.savingsapp.SCHEDULED_UPDATE");
        // Request code 9242 and the same action must match the intent rebuilt in onDeleted, or
        // cancel would not find this alarm; FLAG_UPDATE_CURRENT lets repeated calls replace one
        // pending alarm instead of adding more.
        PendingIntent widgetUpdatePending = PendingIntent.getBroadcast(context, 9242, widgetUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.HOUR_OF_DAY, 0);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.SECOND, 1);
        currentTime.set(Calendar.MILLISECOND, 0);
        // Example: called at 15:30 on day D, the fields become 00:00:01 on D, then adding one day
        // gives 00:00:01 on D+1, so the target is always in the future.
        currentTime.add(Calendar.DAY_OF_YEAR, 1);
        long startTime = currentTime.getTimeInMillis();
        // Before KitKat set already fires at the exact time; from KitKat on, set may be batched,
        // so setExact is used there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, widgetUpdatePending);
        else
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, widgetUpdatePending);
    }

    /**
     * Tapping the header title opens MainActivity.
     */
    private void setTitleClickIntent(Context context, RemoteViews rv) {
        Intent launchActivity = new Intent(context, MainActivity.class);
        launchActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent titleAppIntent = PendingIntent.getActivity(context, 1, launchActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.title, titleAppIntent);
    }

    /**
     * Tapping the reminder view opens ScheduleActivity for this widget instance.
     */
    private void setReminderClickIntent(Context context, RemoteViews rv, int appWidgetId) {
        Intent launchReminderActivity = new Intent(context, ScheduleActivity.class);
        launchReminderActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchReminderActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The widget id travels as an extra, so ScheduleActivity can tell which instance was
        // tapped.
        launchReminderActivity.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent reminderAppIntent = PendingIntent.getActivity(context, 3, launchReminderActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.reminder, reminderAppIntent);
    }

    /**
     * Sets the broadcast template that list rows fill in when tapped; its action is the one
     * onReceive checks to open the fund input screen.
     */
    private void setListItemTemplate(Intent intentList, Context context, RemoteViews rv, int appWidgetId) {
        Intent launchFundInput = new Intent(context, WidgetProvider.class);
        launchFundInput.setAction("com.torvoria.savingapp.TOAST_ACTION");
        launchFundInput.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        intentList.setData(Uri.parse(intentList.toUri(Intent.URI_INTENT_SCHEME)));
        // A template is needed because a collection's rows cannot carry their own pending intents,
        // and each row's fill-in extras are merged into this broadcast on click.
        PendingIntent fundInputPendingIntent = PendingIntent.getBroadcast(context, 0, launchFundInput, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.widgetListView, fundInputPendingIntent);
    }

    /**
     * Picks the header background from the "theme" preference, 0 to 5, defaulting to 0 when unset.
     */
    private void setHeaderTheme(Context context, RemoteViews rv) {

        SharedPreferences settings = context.getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        int themeNum = settings.getInt("theme", 0);
        int widgetBackground = 0;

        switch(themeNum) {
            case 0:
                widgetBackground = R.drawable.widget_head_bg;
                break;
            case 1:
                widgetBackground = R.drawable.widget_head_bg1;
                break;
            case 2:
                widgetBackground = R.drawable.widget_head_bg2;
                break;
            case 3:
                widgetBackground = R.drawable.widget_head_bg3;
                break;
            case 4:
                widgetBackground = R.drawable.widget_head_bg4;
                break;
            case 5:
                widgetBackground = R.drawable.widget_head_bg5;
                break;
            // Any other stored number returns without touching headerBg, so the layout's own
            // header image stays.
            default:
                return;
        }

        rv.setImageViewResource(R.id.headerBg, widgetBackground);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // appWidgetIds holds only the instances the system asks to refresh, not always all of
        // them.
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Set up the intent that starts the WidgetListService, which will provide the views for this collection
            Intent intent = new Intent(context, WidgetListService.class);

            // Add the app widget ID to the intent extra
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Make the intent unique per widget so the adapters are not shared
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Instantiate the RemoteViews object for the app widget layout
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            // Set up the collection
            rv.setRemoteAdapter(R.id.widgetListView, intent);
            // emptyView is shown in place of the list while the adapter has no rows.
            rv.setEmptyView(R.id.widgetListView, R.id.emptyView);

            // These helpers only add settings to rv, so their order does not matter as long as
            // they all run before updateAppWidget.
            setHeaderTheme(context, rv);
            setListItemTemplate(intent, context, rv, appWidgetId);
            setTitleClickIntent(context, rv);
            setReminderClickIntent(context, rv, appWidgetId);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        // Runs once per onUpdate, after the loop, so there is one alarm however many instances
        // exist.
        scheduleDailyUpdate(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no action skip both checks below and go to the base class only.
        if (intent.getAction() == null) return;
        if (intent.getAction().equals("com.torvoria.savingapp.TOAST_ACTION")) {
            // The position comes from the tapped row's fill-in intent; it is -1 when that extra is
            // absent.
            int viewIndex = intent.getIntExtra("com.torvoria.savingapp.EXTRA_ITEM", -1);

            Intent startItemActivity = new Intent(Intent.ACTION_MAIN);
            startItemActivity.putExtra("POSITION", viewIndex);
            startItemActivity.setClass(context, WidgetFundInput.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
            startItemActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startItemActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(startItemActivity);
        }
        // Sent by the midnight alarm; it refreshes list contents only, without rebuilding the
        // layouts.
        if (intent.getAction().equals("com.torvoria.savingsapp.SCHEDULED_UPDATE")) {
            ComponentName widgetComponent = new ComponentName(context, WidgetProvider.class);
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
            // This makes each instance's list adapter reload its data for the new day.
            widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.widgetListView);
        }
        // The base class turns standard widget broadcasts into onUpdate, onDeleted and onDisabled
        // calls.
        super.onReceive(context, intent);
    }

    /**
     * Rebuilds the same PendingIntent as scheduleDailyUpdate, with the same request code, action
     * and target, so that cancel matches and removes the scheduled alarm.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager == null) return;

        Intent widgetUpdate = new Intent(context, WidgetProvider.class);
        widgetUpdate.setAction("com.torvoria.savingsapp.SCHEDULED_UPDATE");
        PendingIntent widgetUpdatePending = PendingIntent.getBroadcast(context, 9242, widgetUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(widgetUpdatePending);
    }

    /**
     * Called when the last instance is removed; it only defers to the base class.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
