/*
 * Shows a reminder's message in a popup over a transparent window and wires its two buttons. The
 * theme saved in shared preferences is applied before the activity is created. The text comes from
 * the launching intent's EXTRA_MESSAGE extra. The ok and dismiss buttons each get a listener that
 * shares one click animation and the application context.
 */
package com.torvoria.savingsapp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class ReminderPopup extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that it is in place when the views are
        // inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
        // Remove title bar
        Window window = getWindow();
        if (window != null) {
            // requestFeature must run before setContentView, because window features cannot be
            // requested once content has been added.
            window.requestFeature(1);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.popup_reminder);

        String message = getIntent().getStringExtra("EXTRA_MESSAGE");
        TextView messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);

        Context context = getApplicationContext();
        // One animation instance is loaded here and shared by both button listeners.
        Animation clickAnimation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);

        findViewById(R.id.ok).setOnClickListener(new OkClickListener(this, clickAnimation, context));
        findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this, clickAnimation, context));

    }

    private Animation.AnimationListener createAnimationListener(final View view){
        return new PopupAnimationListener(this, view);
    }

    // Cancel the notification
    private void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Id 111 is the notification id that ReminderReceiver posts reminders under, so this
        // removes the reminder's notification.
        manager.cancel(111);
    }

    private void openMainActivity(Context context){
        Intent activityIntent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is reused and the activities above
        // it are finished.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activityIntent);
    }

    private void applyTheme(){
        Context context = getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("torvoria_savingsgoal", Context.MODE_PRIVATE);
        // Falls back to theme 0 when no theme has been saved.
        int theme = preferences.getInt("theme", 0);
        new ThemeHelper().applyPopupTheme(this, theme);
    }

}
