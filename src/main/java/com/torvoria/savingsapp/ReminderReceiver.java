package com.torvoria.savingsapp;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUriExposedException;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;
import java.util.List;

public class ReminderReceiver extends BroadcastReceiver {

    /**
     * reschedules the reminders after boot or shows a reminder triggered by the AlarmManager
     * @param context context
     * @param intent the received intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // After boot all alarms are gone, so every active reminder is scheduled again from the
        // database.
        if (action != null && action.equals(Intent.ACTION_BOOT_COMPLETED)){
            rescheduleAllReminders(context);
        } else if (intent.hasExtra(("reminder_object"))){
            showReminder(intent, context);
        }


    }

    private void scheduleCustomAlarm(int position, Bundle object, Context context){
        long date = object.getLong("EXTRA_DATE");
        int hour = object.getInt("EXTRA_HOUR");
        int minutes = object.getInt("EXTRA_MINUTE");
        int days = object.getInt("EXTRA_CUSTOM");
        // The 6 here matches the repeat code checked in showReminder; the day count comes from
        // EXTRA_CUSTOM.
        Calendar nextDate = RepeatDateCalculator.getNextDate(6, date, days, null, Calendar.getInstance());
        if (nextDate == null){
            return;
        }
        nextDate.set(Calendar.HOUR_OF_DAY, hour);
        nextDate.set(Calendar.MINUTE, minutes);
        // The second is set to 1 and not 0, so the alarm falls just after the minute boundary.
        nextDate.set(Calendar.SECOND, 1);
        Intent alarmIntent = new Intent(context, ReminderReceiver.class);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent.putExtra("reminder_object", object);
        alarmIntent.putExtra("POSITION", position);
        // The reminder's list position is the request code, so FLAG_UPDATE_CURRENT replaces any
        // earlier alarm for the same reminder instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, position, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager == null) {
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextDate.getTimeInMillis(), pendingIntent);
    }

    /**
     * reads all reminders that were enabled and reschedules the alarms
     * @param context context
     */
    private void rescheduleAllReminders(Context context){
        GoalDatabase db = new GoalDatabase(context);
        List<Reminder> reminders = db.getReminders();
        ReminderScheduler scheduler = new ReminderScheduler(context);
        int size = reminders.size();
        for (int i = 0; i < size; i++){
            Boolean active = reminders.get(i).isActive();
            // Unboxing fails with an exception if isActive returns null.
            if (active){
                scheduler.schedule(reminders.get(i));
            }
        }
    }

    /**
     * reads the reminder from the given bundle and displays it as a notification
     * @param intent the intent from the AlarmManager
     * @param context context
     */
    private void showReminder(Intent intent, Context context){
        Bundle object = intent.getBundleExtra("reminder_object");
        String message = object.getString("EXTRA_MESSAGE");
        boolean sound = object.getBoolean("EXTRA_SOUND");
        String soundName = object.getString("EXTRA_SOUND_NAME");
        boolean vibrate = object.getBoolean("EXTRA_VIBRATE");
        int repeat = object.getInt("EXTRA_REPEAT");
        boolean visual = object.getBoolean("EXTRA_POPUP");
        List<Integer> days = object.getIntegerArrayList("EXTRA_DAYS");
        // With repeat code 8, the alarm can fire on any day, but the reminder is shown only on the
        // listed weekdays; a null day list shows nothing.
        if (repeat == 8){
            if (days == null){
                return;
            }
            Calendar cal = Calendar.getInstance();
            int today = cal.get(Calendar.DAY_OF_WEEK);
            boolean doesContain = days.contains(today);
            if (!doesContain){
                return;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Thriv")
                .b(R.drawable.icon_mono_light)
                .c(context.getString(R.string.app_name))
                .b(message)
                .a(true);
        if (sound && soundName != null) {
            Uri uri = Uri.parse(soundName);
            final int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
            // The system UI plays the sound, so it needs read access to the sound Uri.
            context.grantUriPermission("com.android.systemui", uri, flags);
            builder.setSound(uri);
        }

        // If the sound can not be used, the notification is posted again without a sound.
        // Without a notification manager, neither vibration nor popup follow.
        boolean notificationPostSuccess = true;
        // On API 24 and above, a file Uri may be refused; the notification is then posted again
        // without a sound. The first post's return value is ignored, so a missing manager on that
        // path still counts as success.
        if (Build.VERSION.SDK_INT >= 24) {
            // In case the Uri can not be resolved on Android version 24 or larger
            // The Uri is assumed to be not accessible
            try {
                postNotification(builder, context);
            } catch (FileUriExposedException e) {
                builder.setSound((Uri)null);
                notificationPostSuccess = postNotification(builder, context);
            }
        } else {
            // Android version smaller than 24
            notificationPostSuccess = postNotification(builder, context);
        }

        // Without a posted notification, vibration, popup and rescheduling are all skipped.
        if (!notificationPostSuccess) {
            return;
        }

        // If vibrate is checked
        if (vibrate) {
            Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(400L);
            }
        }

        if (visual){
            launchPopup(message, context);
        }

        // Without a POSITION extra there is no request code to reuse, so a repeat is never
        // scheduled again.
        int position = intent.getIntExtra("POSITION", -1);
        if (position < 0){
            return;
        }

        // Schedule the reminder again if it is repeated
        if (repeat == 3){
            scheduleRepeatAlarm(position, object, context);
        }
        if (repeat == 6){
            scheduleCustomAlarm(position, object, context);
        }

    }

    /**
     * launches the popup to show a provided text and two buttons
     * @param message the message to be shown in the popup
     * @param context context
     */
    private void launchPopup(String message, Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.putExtra("EXTRA_MESSAGE", message);
        mainIntent.setClass(context, ReminderPopup.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no task to start an
        // activity into.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

    /**
     * posts the constructed notification
     * @param builder the builder that creates the actual notification
     * @param context context
     * @return true if the notification was posted or false if no notification manager is available
     */
    private boolean postNotification(NotificationCompat.Builder builder, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        int id = 9939;
        // The fixed request code 9939 means every reminder shares one content intent pointing to
        // MainActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.a(pIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        int version = Build.VERSION.SDK_INT;
        // From Android O, a notification needs a channel; creating an existing channel again is
        // harmless, so it is done on every post.
        if (version >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("Thriv", "Thriv-Reminder", importance);
            notificationChannel.setDescription("Reminder");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Every reminder uses id 111, so a new reminder replaces the one shown before it.
        notificationManager.notify(111, builder.a());
        return true;
    }

    /**
     * schedules another alarm the next date that is possible
     * @param position the position in the list of reminders that the reminder has
     * @param object the bundle containing the necessary information
     * @param context context
     */
    private void scheduleRepeatAlarm(int position, Bundle object, Context context){
        long date = object.getLong("EXTRA_DATE");
        int hour = object.getInt("EXTRA_HOUR");
        int minutes = object.getInt("EXTRA_MINUTE");
        // The 3 is the same repeat code that showReminder checks; -1 is passed where the custom
        // path passes its day count.
        Calendar nextDate = RepeatDateCalculator.getNextDate(3, date, -1, null, Calendar.getInstance());
        if (nextDate == null){
            return;
        }
        nextDate.set(Calendar.HOUR_OF_DAY, hour);
        nextDate.set(Calendar.MINUTE, minutes);
        nextDate.set(Calendar.SECOND, 1);
        Intent alarmIntent = new Intent(context, ReminderReceiver.class);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent.putExtra("reminder_object", object);
        alarmIntent.putExtra("POSITION", position);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, position, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null){
            alarmManager.set(AlarmManager.RTC_WAKEUP, nextDate.getTimeInMillis(), pendingIntent);
        }
    }
}
