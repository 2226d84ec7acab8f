/*
 * Shows a congratulation dialog for a goal that reached its target, using a Goal passed as the
 * "goal_object" parcel. It shows the goal name and either the photo at the goal's photo index or a
 * default icon. It writes the goal back as inactive and may delete the first reminder whose goal
 * name matches. The OK button plays the press animation and finishes when it ends. The database is
 * opened in onCreate and closed in onPause.
 */
package com.torvoria.savingsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class WidgetCongrats extends Activity {
    private GoalDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("torvoria_savingsgoal",
                MODE_PRIVATE);
        // Same theme mapping as the add-fund dialog. Values 0 to 5 pick a dialog style, and it
        // must be set before super.onCreate.
        int colorTheme = sharedPreferences.getInt("theme", 0);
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_congrats);

        // performing action onTouch outside dialog will make the form finish/close
        setFinishOnTouchOutside(true);

        // set dimension
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The width is 84% of the screen in portrait and 58% in landscape, for example 907 px on a
        // 1080 px wide portrait screen.
        int targetWidth = width * 84 / 100;
        if (width > height) {
            targetWidth = width * 58 / 100;
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.set_dimen);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = targetWidth;

        Intent i = getIntent();
        // The intent must carry this Goal parcel. WidgetAddFund sends it when a deposit reaches
        // the target exactly.
        Goal currentGoal = i.getParcelableExtra("goal_object");

        // initialise data
        database = new GoalDatabase(context);
        // Reminders are read once. The index later passed to deleteReminderAt refers to this list.
        List<Reminder> reminders = database.getReminders();

        // text of congratulation
        TextView header = (TextView) findViewById(R.id.header);
        String cong = getString(R.string.w_achieved_exc);
        header.setText(cong);
        TextView content = (TextView) findViewById(R.id.content);
        content.setText(getString(R.string.w_congrats) + "\n" + currentGoal.getName() + " " +
                getString(R.string.w_has_been_achieved));

        // show thumbnail if any photo else show the default icon
        ThumbnailLoader loader = new ThumbnailLoader(context);
        ImageButton ibThumbnail = (ImageButton) findViewById(R.id.thumbnail);
        if ((currentGoal.getPhotoPaths().size() > 0) &&
                (currentGoal.getPhotoIndex() < currentGoal.getPhotoPaths().size())) {
            String path = "file://" + currentGoal.getPhotoPaths()
                    .get(currentGoal.getPhotoIndex());
            Bitmap bitmap = loader.loadThumbnail(Uri.parse(path), 100, 100);
            if (bitmap!=null) {
                ibThumbnail.setImageBitmap(loader.scaleBitmap(bitmap, 100, 100));
            }
        } else {
            Bitmap thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable
                    .icon_mono_light);
            ibThumbnail.setImageBitmap(thumbnail);
        }

        if (currentGoal.isActive()) {
            // The parcelled copy is changed and written back to the database.
            currentGoal.setActive(false);
            // Only active goals are written, so a goal that is already inactive causes no database
            // update.
            database.updateGoal(currentGoal);
        }
        // delete the reminder for the goal
        if (currentGoal.needsReorder()) {
            // Runs only when needsReorder is true. The break means only the first reminder with a
            // matching goal name is removed.
            int count = reminders.size();
            String name = currentGoal.getName();
            for (int j = 0; j < count; j++) {
                Reminder reminder = reminders.get(j);
                String reminderName = reminder.getGoalName();
                if (reminderName.equals(name)) {
                    ActivityMain main = new ActivityMain();
                    main.deleteReminderAt(context, j, database, reminders);
                    break;
                }
            }
        }

        // ok button onClick action
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);
        Button okButton = (Button) this.findViewById(R.id.bt_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The button is disabled until the animation ends, so repeated taps cannot start
                // it twice. finish runs only after the press effect has played.
                view.setEnabled(false);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setEnabled(true);
                        finish();
                    }
                });
                view.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onPause() {
        // Closes the database opened in onCreate whenever the dialog is paused.
        super.onPause();
        if (database != null) {
            database.close();
        }
    }
}
