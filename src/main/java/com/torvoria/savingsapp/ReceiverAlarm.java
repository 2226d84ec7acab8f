/*
 * Handles three kinds of broadcast in one receiver. On boot it reschedules, through
 * ReminderScheduler, each stored reminder whose active flag is 1. An intent carrying
 * "reminder_object", either as a Bundle or as a Parcelable Reminder, fires a reminder. That path
 * can skip it on a non-matching weekday; otherwise it posts a notification, may vibrate, re-arms
 * monthly and custom-month repeats by sending itself a new broadcast, and may open a popup. Any
 * other intent posts a goal-progress notification when the "use_notif" preference is on.
 */
package com.torvoria.savingsapp;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReceiverAlarm extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // AlarmManager alarms do not survive a reboot, so the boot broadcast is where saved
        // reminders are armed again; reminders whose active value is not 1 stay unscheduled.
        if (action != null && action.equals("android.intent.action.BOOT_COMPLETED"))
        {
            GoalDatabase mDatabase = new GoalDatabase(context);
            List<Reminder> reminders = mDatabase.getReminders();
            ReminderScheduler mCreateReminder = new ReminderScheduler(context);
            int i = reminders.size();
            for (int c=0; c < i; c++)
            {
                if (reminders.get(c).getActive() == 1)
                {
                    mCreateReminder.schedule(reminders.get(c));
                }
            }
        }
        else if (intent.hasExtra("reminder_object"))
        {
            String message;
            int sound;
            String soundName;
            int vibrate;
            int repeat;
            int date;
            int hour;
            int minute;
            int custom;
            int popup;
            ArrayList<Integer> days = null;
            Reminder reminder = null;
            int pos;
            // Two payload shapes are accepted and a Bundle takes precedence; only the Bundle
            // carries the weekday list, so days stays null when a Parcelable Reminder arrives.
            Bundle b = intent.getBundleExtra("reminder_object");
            if (b != null)
            {
                message = b.getString("EXTRA_MESSAGE");
                sound = b.getInt("EXTRA_SOUND");
                soundName = b.getString("EXTRA_SOUND_NAME");
                vibrate = b.getInt("EXTRA_VIBRATE");
                repeat = b.getInt("EXTRA_REPEAT");
                date = b.getInt("EXTRA_DATE");
                hour = b.getInt("EXTRA_HOUR");
                minute = b.getInt("EXTRA_MINUTE");
                custom = b.getInt("EXTRA_CUSTOM");
                popup = b.getInt("EXTRA_POPUP");
                days = b.getIntegerArrayList("EXTRA_DAYS");
            }
            else
            {
                reminder = intent.getParcelableExtra("reminder_object");
                message = reminder.getMessage();
                sound = reminder.getSound();
                soundName = reminder.getSoundName();
                vibrate = reminder.getVibrate();
                repeat = reminder.getRepeat();
                date = reminder.getDate();
                hour = reminder.getHour();
                minute = reminder.getMinute();
                custom = reminder.getCustom();
                popup = reminder.getPopup();
            }
            RepeatResolver mRepeatResolver = new RepeatResolver(context);
            // A multi-day reminder is dropped here unless today is in days. Calendar numbers
            // weekdays from 1 for Sunday to 7 for Saturday, so days must use that scale. A null
            // list ends handling with nothing shown.
            if (repeat == mRepeatResolver.resolve(context.getString(R.string.MultiDay)))
            {
                if (days == null)
                {
                    return;
                }
                boolean isToday = false;
                int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                for (int day : days)
                {
                    if (today == day)
                    {
                        isToday = true;
                    }
                }
                if (!isToday)
                {
                    return;
                }
            }

            // Auto-cancel removes the notification once the user taps it.
            android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.icon_mono_light)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true);
            // A custom sound is set only when the flag is 1 and a name exists; the name is parsed
            // as a URI.
            if (sound == 1)
            {
                if (soundName != null)
                {
                    mBuilder.setSound(Uri.parse(soundName));
                }
            }
            showNotification(mBuilder, context);
            if (vibrate == 1)
            {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(400);
            }
            // Defaults to -1 when absent; the monthly branch re-arms only for a non-negative
            // position, while the custom branch below does not check it.
            pos = intent.getIntExtra("POSITION", -1);
            if (repeat == mRepeatResolver.resolve(context.getString(R.string.Monthly)))
            {
                if (pos >= 0)
                {
                    // Takes the current time one month ahead and pins the stored day, clamped to
                    // that month's length, at the stored hour and minute, second 1. Example: a
                    // day-31 reminder fired in January lands on day 28 or 29 of February. The
                    // forwarded payload still holds day 31, so later months return to it where it
                    // exists.
                    Calendar mNewCalendar = Calendar.getInstance();
                    mNewCalendar.add(Calendar.MONTH, 1);
                    int mMaxDate = mNewCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int mDay = date;
                    if (mMaxDate < mDay)
                    {
                        mDay = mMaxDate;
                    }
                    mNewCalendar.set(Calendar.DAY_OF_MONTH, mDay);
                    mNewCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    mNewCalendar.set(Calendar.MINUTE, minute);
                    mNewCalendar.set(Calendar.SECOND, 1);
                    Intent intentA = new Intent(context, ReceiverAlarm.class);
                    intentA.putExtra("POSITION", pos);
                    AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (b != null)
                    {
                        intentA.putExtra("reminder_object", b);
                    }
                    else
                    {
                        intentA.putExtra("reminder_object", reminder);
                    }
                    // pos is the request code, so with FLAG_UPDATE_CURRENT a pending broadcast for
                    // the same position is reused with the new extras, and setting its alarm
                    // replaces the earlier one instead of adding another.
                    PendingIntent sender = PendingIntent.getBroadcast(context, pos, intentA, PendingIntent.FLAG_UPDATE_CURRENT);
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP, mNewCalendar.getTimeInMillis(), sender);
                }
            }
            // Repeat value 6 moves custom months ahead instead of one; custom 3 targets three
            // months from now, with the same day clamping. The clamped date is local only, because
            // the forwarded payload keeps the stored day.
            if (repeat == 6)
            {
                Calendar mNewCalendar = Calendar.getInstance();
                mNewCalendar.add(Calendar.MONTH, custom);
                int mMaxDate = mNewCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (mMaxDate < date)
                {
                    date = mMaxDate;
                }
                mNewCalendar.set(Calendar.DAY_OF_MONTH, date);
                mNewCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mNewCalendar.set(Calendar.MINUTE, minute);
                mNewCalendar.set(Calendar.SECOND, 1);
                Intent intentA = new Intent(context, ReceiverAlarm.class);
                intentA.putExtra("POSITION", pos);
                AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (b != null)
                {
                    intentA.putExtra("reminder_object", b);
                }
                else
                {
                    intentA.putExtra("reminder_object", reminder);
                }
                PendingIntent sender = PendingIntent.getBroadcast(context, pos, intentA, PendingIntent.FLAG_UPDATE_CURRENT);
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, mNewCalendar.getTimeInMillis(), sender);
            }
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context;
            // CLEAR_TOP clears activities above an existing popup instance so it comes forward
            // with the new message.
            if (popup == 1)
            {
                Intent popupIntent = new Intent(Intent.ACTION_MAIN);
                popupIntent.putExtra("MESSAGE", message);
                popupIntent.setClass(context, PopupReminder.class);
                popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                popupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(popupIntent);
            }
        }
        else
        {
            // Mode 0 is private mode. The database is closed once both lists are read, before the
            // notification is built from them.
            SharedPreferences prefs = context.getSharedPreferences("torvoria_savingsgoal", 0);
            boolean use_notif = prefs.getBoolean("use_notif", false);
            if (use_notif)
            {
                GoalDatabase mDatabase = new GoalDatabase(context);
                List<Goal> goals = mDatabase.getGoals();
                List<LogEntry> entries = mDatabase.getLogs();
                mDatabase.close();
                NotificationHelper notificationHelper = new NotificationHelper();
                notificationHelper.show(goals, entries, context);
            }
        }
    }

    /**
     * Every reminder notification uses id 111, so a new one replaces any still showing. A tap
     * opens ActivityMain through one pending intent shared under a fixed request code.
     */
    private void showNotification(android.support.v4.app.NotificationCompat.Builder builder, Context context)
    {
        Intent resultIntent = new Intent(context, ActivityMain.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 9939, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(111, builder.build());
    }

}
