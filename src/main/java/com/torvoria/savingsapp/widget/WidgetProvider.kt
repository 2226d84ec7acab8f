/*
 * Hosts the widget. onUpdate binds each instance's list to WidgetListService, makes the title open
 * MainActivity and gives list rows a broadcast template, then schedules a one-shot alarm for just
 * after the next midnight. onReceive turns that alarm into a data refresh of every instance's
 * list, and turns row taps into a launch of WidgetTransactionForm. onDeleted cancels the alarm,
 * building its PendingIntent exactly as onUpdate does, so the cancel matches the one that was set.
 */
package com.torvoria.savingsapp.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.torvoria.savingsapp.R
import com.torvoria.savingsapp.ui.main.MainActivity
import java.util.Calendar

class WidgetProvider : AppWidgetProvider() {

    /**
     * FLAG_MUTABLE is added on Android 12 and later, where mutability must be declared; the list
     * template must stay mutable for row fill-in intents to be merged into it.
     */
    private fun getPendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Runs when any instance is removed and cancels the single shared alarm; onUpdate sets it
     * again the next time it runs.
     */
    override fun onDeleted(context: Context?, appWidgetId: IntArray?) {
        super.onDeleted(context, appWidgetId)
        val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WidgetProvider::class.java)
        intent.action = "com.torvoria.savingsapp.SCHEDULED_UPDATE"
        // Same request code, action and target as in onUpdate, so this PendingIntent matches the
        // scheduled one and cancel removes that alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, 9242, intent,
                getPendingIntentFlags())
        alarmManager.cancel(pendingIntent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts without an action return before super.onReceive, so the base class never sees
        // them.
        if (intent?.action == null) {
            return
        }
        if (intent.action == "com.torvoria.savingapp.TRANSACTION_ACTION") {
            if (context != null) {
                // The extras come from a row's fill-in intent merged into the template; -1 is used
                // when no item id is present.
                val itemId = intent.getLongExtra("com.torvoria.savingapp.EXTRA_ITEM", -1)
                val tag = intent.getStringExtra("com.torvoria.savingapp.EXTRA_TAG")

                val mainIntent = Intent(Intent.ACTION_MAIN)
                mainIntent.putExtra("com.torvoria.savingapp.EXTRA_ITEM", itemId)
                mainIntent.putExtra("com.torvoria.savingapp.EXTRA_TAG", tag)
                mainIntent.setClass(context, WidgetTransactionForm::class.java)
                // The new-task flag is needed to start an activity from a receiver's context.
                mainIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(mainIntent)
            }
        }
        if (intent.action == "com.torvoria.savingsapp.SCHEDULED_UPDATE") {
            if (context != null) {
                val thisAppWidget = ComponentName(context, WidgetProvider::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // Refreshes the list of every instance, which makes each factory's
                // onDataSetChanged reload from the database.
                appWidgetManager.notifyAppWidgetViewDataChanged(
                        appWidgetManager.getAppWidgetIds(thisAppWidget), R.id.widgetListView)
            }
        }
        // Every action, including both custom ones, also reaches the base class, which dispatches
        // the standard widget broadcasts to onUpdate and onDeleted.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?,
                          appWidgetIds: IntArray?) {
        // There may be multiple widgets active, so update all of them
        appWidgetIds?.forEach {
            // Setting data to the intent's own URI makes intents for different widget ids differ
            // in more than their extras, so each instance gets its own adapter binding.
            val intent = Intent(context, WidgetListService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it)
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

            val views = RemoteViews(context?.packageName, R.layout.widget_layout)
            views.setRemoteAdapter(R.id.widgetListView, intent)
            // The empty view is displayed when the collection has no items.
            // It should be in the same layout used to instantiate the RemoteViews object above.
            views.setEmptyView(R.id.widgetListView, R.id.emptyView)
            context?.let { context ->
                val mainIntent = Intent(context, MainActivity::class.java)
                mainIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
                mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // A tap on the title opens MainActivity.
                views.setOnClickPendingIntent(R.id.title, PendingIntent.getActivity(
                        context, 1, mainIntent, getPendingIntentFlags()))

                val transactionIntent = Intent(context, WidgetProvider::class.java)
                transactionIntent.action = "com.torvoria.savingapp.TRANSACTION_ACTION"
                transactionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it)
                intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

                // Pending intent template for the list; each item completes it with its own
                // fill-in intent, so items can behave individually.
                views.setPendingIntentTemplate(R.id.widgetListView,
                        PendingIntent.getBroadcast(
                                context, 0, transactionIntent, getPendingIntentFlags()))
            }

            appWidgetManager?.updateAppWidget(it, views)
        }

        context?.let { context ->
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, WidgetProvider::class.java)
            intent.action = "com.torvoria.savingsapp.SCHEDULED_UPDATE"

            val pendingIntent = PendingIntent.getBroadcast(context, 9242,
                    intent, getPendingIntentFlags())
            // The next midnight plus one second, local time: at 15:30 on a given day this gives
            // 00:00:01 the following day, because the day is added after the time fields are
            // reset.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 1)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.DAY_OF_YEAR, 1)
            }
            // RTC does not wake the device, so delivery can wait until it is next awake. set fires
            // once, and setting it with an equal PendingIntent replaces any earlier alarm.
            alarmManager.set(AlarmManager.RTC, calendar.timeInMillis, pendingIntent)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
