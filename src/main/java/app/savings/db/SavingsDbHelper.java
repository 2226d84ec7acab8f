/*
 * Manages the app's local SQLite database. For a fresh install it creates four tables for goals,
 * log entries, reminders and categories. Older databases are brought forward one schema step at a
 * time. onUpgrade relies on switch fallthrough, so a database at version N runs every step from N
 * up to case 12 in order. Each step reads rows by column index and assumes the earlier steps have
 * already reshaped them. Some steps reach outside the database through the stored context: they
 * cancel reminder alarms and copy goal images to external storage with copyFile, and the last step
 * hands the database and context to MigrateToRoom.
 */
package app.savings.db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.util.ReminderReceiver;

import app.chart.util.MigrateToRoom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SavingsDbHelper extends SQLiteOpenHelper {
    /**
     * 0 is the code repeatToCode returns for "Daily".
     */
    public static final int DEFAULT_REPEAT = 0;
    /**
     * Kept from the constructor because onUpgrade needs it for string resources, the alarm
     * service, pending intents and the MigrateToRoom handoff.
     */
    public Context context;
    /**
     * When the stored database has a lower version, SQLiteOpenHelper calls onUpgrade with that old
     * version, and the steps run from there up to case 12.
     */
    private static final int VERSION = 13;
    private static final String FILE_NAME = "TorvoriaSavingsGoal_DB";

    /**
     * Column names for the goal table. The upgrade steps read this table by position, following
     * the order onCreate declares: id 0, cost 2, image 4, fund 6, use_target 9, schedule 11,
     * schdtl 12.
     */
    private static final String LV_TABLE = "lv_objects",
            ID="id", TITLE="title", COST="cost", DESC="desc",
            IMAGE="image", SITE="link", FUND="fund", THUMB="thumb", POSITION="position",
            USE_TARGET="use_target", DUE_DATE="due_date", SCHEDULE="schedule", SCHEDULE_DETAILS = "schdtl",
            USE_REMINDER="use_reminder",
            START_DATE="start_date", MARKER_COLOR = "marker_color",
            ACHIEVED = "achieved", SAVING_PER_SCHEDULE = "saving_per_schedule", CUSTOM_VALUE = "custom_value",
            CATEGORY = "category", TYPE = "type", WALLET_ID = "wallet_id", BUDGET_TAG = "budget_tag";

    /**
     * Log table columns, read by position in the upgrade steps: fund is index 2 and sym is index
     * 5.
     */
    private static final String LOG_TABLE = "log_objects",
            TIME="time", SYM="sym", NOTE="note", CREATE_TIME="mtime", TAG="tag";

    /**
     * Reminder table columns. repeat is index 4, day is 5 and request_code is 18. TITLE2 and
     * START_DATE2 hold the same column names as the goal-table constants but belong to this table.
     */
    private static final String REMINDER_TABLE = "reminder_objects",
            MESSAGE="message", HOUR="hour", MINUTES="minutes", REPEAT="repeat", DAY="day", DATE="date",
            SOUND_ON="sound", SOUND="sound_name", VIBRATE="vibrate", POPUP="popup", ACTIVATE="activate",
            REMIND_YEAR="year", REMIND_MONTH="month", REMIND_DAY="dayYear", CUSTOM="custom",
            TITLE2="title", START_DATE2 = "start_date", REQUEST_CODE = "request_code";

    /**
     * Category table, created both in onCreate and in the version 9 upgrade step.
     */
    private static final String CATEGORY_TABLE = "category_objects",
            TITLE3="title", ID3="id";

    /**
     * The database is not opened here. SQLiteOpenHelper opens it on the first getReadableDatabase
     * or getWritableDatabase call, and that is when onCreate or onUpgrade runs.
     */
    public SavingsDbHelper(Context c) {
        super(c, FILE_NAME, null, VERSION);
        context = c;
    }

    /**
     * Matches the exact, case-sensitive label and returns its numeric code, for example "Monthly"
     * gives 3. Any other text gives -1, and a null label makes the String switch throw
     * NullPointerException.
     */
    public static int repeatToCode(String repeat) {
        switch(repeat) {
            case "Daily":
                return 0;
            case "Weekly":
                return 1;
            case "Biweekly":
                return 2;
            case "Monthly":
                return 3;
            case "Custom":
                return 4;
            case "Once":
                return 5;
            default:
                return -1;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order declared here fixes the indexes that the upgrade steps use with
        // Cursor.getString and getInt.
        String lvObjects =
                "CREATE TABLE "+LV_TABLE+"("
                +ID+" INTEGER PRIMARY KEY,"
                +TITLE+" TEXT,"
                +COST+" REAL,"
                +DESC+" TEXT,"
                +IMAGE+" TEXT,"
                +SITE+" TEXT,"
                +FUND+" REAL,"
                +THUMB+" INTEGER,"
                +POSITION+" INTEGER,"
                +USE_TARGET+" INTEGER,"
                +DUE_DATE+" INTEGER,"
                +SCHEDULE+" TEXT,"
                +SCHEDULE_DETAILS+" INTEGER,"
                +USE_REMINDER+" INTEGER,"
                +START_DATE+" INTEGER,"
                +ACHIEVED+" INTEGER,"
                +MARKER_COLOR+" INTEGER,"
                +SAVING_PER_SCHEDULE+" REAL,"
                +CUSTOM_VALUE+" INTEGER,"
                +CATEGORY+" INTEGER,"
                +TYPE+" INTEGER,"
                +WALLET_ID+" INTEGER,"
                +BUDGET_TAG+" TEXT)";

        String logObjects =
                "CREATE TABLE "+LOG_TABLE+"("
                +ID+" INTEGER PRIMARY KEY,"
                +TITLE+" TEXT,"
                +FUND+" REAL,"
                +NOTE+" TEXT,"
                +TIME+" TEXT,"
                +SYM+" TEXT,"
                +CREATE_TIME+" INTEGER,"
                +TAG+" TEXT)";

        String reminderObjects =
                "CREATE TABLE "+REMINDER_TABLE+"("
                +ID+" INTEGER PRIMARY KEY,"
                +MESSAGE+" TEXT,"
                +HOUR+" INTEGER,"
                +MINUTES+" INTEGER,"
                +REPEAT+" TEXT,"
                +DAY+" TEXT,"
                +DATE+" INTEGER,"
                +SOUND_ON+" INTEGER,"
                +SOUND+" TEXT,"
                +VIBRATE+" INTEGER,"
                +POPUP+" INTEGER,"
                +ACTIVATE+" INTEGER,"
                +REMIND_YEAR+" INTEGER,"
                +REMIND_MONTH+" INTEGER,"
                +REMIND_DAY+" INTEGER,"
                +CUSTOM+" INTEGER,"
                +TITLE2+" TEXT,"
                +START_DATE2+" INTEGER,"
                +REQUEST_CODE+" INTEGER)";

        String categoryObjects = "CREATE TABLE "+CATEGORY_TABLE+"("
                +ID3+" INTEGER PRIMARY KEY,"
                +TITLE3+" TEXT)";

        // SQLiteOpenHelper runs onCreate inside a transaction, so if one statement fails, none of
        // the four tables is kept.
        db.execSQL(lvObjects);
        db.execSQL(logObjects);
        db.execSQL(reminderObjects);
        db.execSQL(categoryObjects);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases fall through, so an old version of 7 runs the steps for 7, 8, 9, 10 and 11/12
        // in that order. Putting a new step out of sequence would break the index-based reads in
        // the steps after it.
        switch (oldVersion) {
            // version 1
            case 1:
                // Version 1 data in these tables is dropped and rebuilt with the current schema,
                // and the break stops before any later step.
                db.execSQL("DROP TABLE IF EXISTS "+LV_TABLE);
                db.execSQL("DROP TABLE IF EXISTS "+LOG_TABLE);
                db.execSQL("DROP TABLE IF EXISTS "+REMINDER_TABLE);
                onCreate(db);
                break;
            // version 2
            case 2:
                // The defaults give existing rows a value. SQLite requires a default when it adds
                // a NOT NULL column to a table that already has rows.
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+USE_TARGET+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+DUE_DATE+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+SCHEDULE+" TEXT NOT NULL DEFAULT ''");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+SCHEDULE_DETAILS+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+USE_REMINDER+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+REMINDER_TABLE+" ADD COLUMN "+TITLE2+" TEXT NOT NULL DEFAULT ''");
                //fallthrough
            // version 3
            case 3:
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+START_DATE+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+REMINDER_TABLE+" ADD COLUMN "+START_DATE2+" INTEGER DEFAULT 0");
                //fallthrough
            // version 4
            case 4:
                // Converts the reminder repeat and day labels into numeric codes. Both columns are
                // TEXT, so the numbers are stored as text such as "3", and later steps read them
                // back with Integer.parseInt.
                Cursor c = db.rawQuery("SELECT  * FROM " + REMINDER_TABLE, null);
                if (c.moveToFirst()) {
                    do {
                        String id = c.getString(0);
                        String repeat = c.getString(4);
                        // change string to int
                        int k = repeatToCode(repeat);

                        String day = c.getString(5);
                        // change day name to its day-of-week number (Sunday = 1)
                        int i;
                        // "Wednesday" becomes 4 and any other text becomes -1. A null day would
                        // throw here.
                        switch(day) {
                            case "Sunday":
                                i = 1;
                                break;
                            case "Monday":
                                i = 2;
                                break;
                            case "Tuesday":
                                i = 3;
                                break;
                            case "Wednesday":
                                i = 4;
                                break;
                            case "Thursday":
                                i = 5;
                                break;
                            case "Friday":
                                i = 6;
                                break;
                            case "Saturday":
                                i = 7;
                                break;
                            default:
                                i = -1;
                                break;
                        }

                        ContentValues values = new ContentValues();
                        values.put(REPEAT, k);
                        values.put(DAY, i);

                        // Each row is updated by its own id while the cursor is still iterating
                        // over the same table.
                        db.update(REMINDER_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});

                    } while (c.moveToNext());
                }
                Cursor c2 = db.rawQuery("SELECT  * FROM " + LV_TABLE, null);
                if (c2.moveToFirst()) {
                    do {
                        String id = c2.getString(0);
                        // Index 11 is the schedule label. For example "Biweekly" becomes 2, which
                        // is stored as "2" because the column is TEXT.
                        String schedule = c2.getString(11);

                        int k = repeatToCode(schedule);

                        ContentValues values = new ContentValues();
                        values.put(SCHEDULE, k);

                        // Goals are matched by id, so each row receives its own code.
                        db.update(LV_TABLE, values, ID + " = ?", new String[]{id});

                    } while (c2.moveToNext());
                }
                c2.close();
                //fallthrough
            // version 5
            case 5:
                // The existing rows get an empty tag and a request code of 0, and the loop below
                // then replaces those codes.
                db.execSQL("ALTER TABLE "+LOG_TABLE+" ADD COLUMN "+TAG+" TEXT NOT NULL DEFAULT ''");
                db.execSQL("ALTER TABLE "+REMINDER_TABLE+" ADD COLUMN "+ REQUEST_CODE+" INTEGER DEFAULT 0");
                Cursor cursor = db.rawQuery("SELECT  * FROM " + REMINDER_TABLE, null);
                if (cursor.moveToFirst()) {
                    // The counter starts at 0 and follows cursor order, so the first reminder gets
                    // 0, the second gets 1, and so on. Each reminder gets a distinct request code.
                    int counter = 0;
                    do {
                        String id = cursor.getString(0);

                        ContentValues values = new ContentValues();
                        values.put(REQUEST_CODE, counter);
                        db.update(REMINDER_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});

                        counter++;
                    } while (cursor.moveToNext());
                }
                cursor.close();
                //fallthrough
            // version 6
            case 6:
                // Wraps each goal's single schedule-details integer in a one-element JSON array,
                // so 3 becomes "[3]". The column has INTEGER affinity, but SQLite keeps
                // non-numeric text such as "[3]" as text.
                Cursor cursor3 = db.rawQuery("SELECT  * FROM " + LV_TABLE, null);
                if (cursor3.moveToFirst()) {
                    do {
                        String id = cursor3.getString(0);

                        ArrayList<Integer> intList = new ArrayList<>();

                        intList.add(cursor3.getInt(12));

                        String strArray = new JSONArray(intList).toString();

                        ContentValues values = new ContentValues();
                        values.put(SCHEDULE_DETAILS, strArray);
                        db.update(LV_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});

                    } while (cursor3.moveToNext());
                }
                cursor3.close();

                Cursor cursor4 = db.rawQuery("SELECT  * FROM " + REMINDER_TABLE, null);
                if (cursor4.moveToFirst()) {
                    do {
                        String id = cursor4.getString(0);

                        ArrayList<Integer> intList = new ArrayList<>();
                        // The day code stored as text by the version 4 step is parsed and wrapped,
                        // so "5" becomes "[5]" and "-1" becomes "[-1]". Non-numeric text makes
                        // parseInt throw NumberFormatException.
                        intList.add(Integer.parseInt(cursor4.getString(5)));

                        String strArray = new JSONArray(intList).toString();

                        ContentValues values = new ContentValues();
                        values.put(DAY, strArray);
                        db.update(REMINDER_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});
                    } while (cursor4.moveToNext());
                }
                cursor4.close();
                //fallthrough
            // version 7
            case 7:
                // Marker color starts at -1 for every row. achieved is then filled in from each
                // goal's fund and cost.
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+ACHIEVED+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+MARKER_COLOR+" INTEGER DEFAULT -1");
                Cursor cursor6 = db.rawQuery("SELECT  * FROM " + LV_TABLE, null);
                if (cursor6.moveToFirst()) {
                    do {
                        String id = cursor6.getString(0);
                        double cost = cursor6.getDouble(2);
                        double fund = cursor6.getDouble(6);

                        ContentValues values = new ContentValues();
                        // A goal with fund 500 and cost 400 gets 1. Fund equal to cost also counts
                        // as achieved.
                        values.put(ACHIEVED, fund >= cost ? 1 : 0);
                        values.put(MARKER_COLOR, -1);
                        db.update(LV_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});

                    } while (cursor6.moveToNext());
                }
                cursor6.close();
                //fallthrough
            // version 8
            case 8:
                Cursor cursor5 = db.rawQuery("SELECT  * FROM " + LOG_TABLE, null);
                if (cursor5.moveToFirst()) {
                    do {
                        String id = cursor5.getString(0);
                        String sym = cursor5.getString(5);
                        double fund = cursor5.getDouble(2);
                        // Log amounts become signed: an entry with sym "-" and fund 20 is stored
                        // as -20, and any other symbol keeps the amount as it is.
                        double revisedFund = sym.equals("-") ? fund * -1 : fund;

                        ContentValues values = new ContentValues();
                        values.put(FUND, revisedFund);
                        db.update(LOG_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});

                    } while (cursor5.moveToNext());
                }
                cursor5.close();

                Cursor cursor6b = db.rawQuery("SELECT  * FROM " + LV_TABLE, null);
                if (cursor6b.moveToFirst()) {
                    do {
                        String id = cursor6b.getString(0);
                        // For example, 1 becomes 0 and 0 becomes -1. The custom-value pass below
                        // skips rows whose value is -1.
                        int uT = cursor6b.getInt(9);
                        int updateUT = uT - 1; // shift the stored use_target value down by one

                        ContentValues values = new ContentValues();
                        values.put(USE_TARGET, updateUT);
                        db.update(LV_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});
                    } while (cursor6b.moveToNext());
                }
                cursor6b.close();

                // The column has no type or default, so every existing row holds NULL here.
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+ SAVING_PER_SCHEDULE);

                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+ CUSTOM_VALUE+" INTEGER DEFAULT -1");
                Cursor cursor7 = db.rawQuery("SELECT  * FROM " + LV_TABLE, null);
                if (cursor7.moveToFirst()) {
                    do {
                        int useTarget = cursor7.getInt(9);
                        // Only goals whose use_target is not -1 and whose schedule code is 4, 5 or
                        // 6 take the first schedule-detail entry as their custom value, so "[10]"
                        // gives 10. A row whose details are not valid JSON is left unchanged.
                        if (useTarget != -1) {
                            int schedule = Integer.parseInt(cursor7.getString(11));
                            if (schedule == 4 || schedule == 5 || schedule == 6) {
                                try {
                                    JSONArray days = new JSONArray(cursor7.getString(12));

                                    ArrayList<Integer> temp = new ArrayList<>();

                                    for (int i = 0; i < days.length(); i++)
                                        temp.add(Integer.parseInt(days.get(i).toString()));

                                    int customValue = temp.get(0);

                                    ContentValues values = new ContentValues();
                                    values.put(CUSTOM_VALUE, customValue);
                                    db.update(LV_TABLE, values, ID + " = ?",
                                            new String[]{String.valueOf(cursor7.getString(0))});
                                } catch (JSONException ignored) {}
                            }
                        }
                    } while (cursor7.moveToNext());
                }
                cursor7.close();

                // cancel pending intents and set activate to 0
                Cursor cursor8 = db.rawQuery("SELECT  * FROM " + REMINDER_TABLE, null);
                // To cancel an alarm, the PendingIntent must match the one registered earlier: the
                // same request code and an Intent for the same receiver. From Android 12 (API 31)
                // a mutability flag is required, which is why FLAG_MUTABLE is added there.
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (cursor8.moveToFirst()) {
                    do {
                        Intent i = new Intent(context.getApplicationContext(), ReminderReceiver.class);
                        int pendingFlags = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ?
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                        // Index 18 is request_code, the value the version 5 step assigned.
                        PendingIntent pi = PendingIntent.getBroadcast(context, cursor8.getInt(18), i,
                                pendingFlags);
                        if (alarmManager!=null)
                            alarmManager.cancel(pi);

                        String id = cursor8.getString(0);

                        ContentValues values = new ContentValues();
                        // Each request code is replaced by the row id, and the reminder is marked
                        // inactive. Its alarm was cancelled just above.
                        values.put(REQUEST_CODE, id);
                        values.put(ACTIVATE, 0);
                        db.update(REMINDER_TABLE, values, ID + " = ?", new String[]{String.valueOf(id)});

                    } while (cursor8.moveToNext());
                }
                cursor8.close();
                //fallthrough
            // version 9
            case 9:
                // The category table is created here for upgraded databases. Existing goals get
                // category 0.
                db.execSQL("CREATE TABLE "+CATEGORY_TABLE+"("
                        +ID3+" INTEGER PRIMARY KEY,"
                        +TITLE3+" TEXT)");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+CATEGORY+" INTEGER DEFAULT 0");

                // The folder is named "." plus the app_name string, under the external storage
                // root. The leading dot makes it a hidden directory on Unix-like file systems.
                String packageName = context.getResources().getString(R.string.app_name);
                File savingsImageDir = new File(
                        Environment.getExternalStorageDirectory(),
                        "." + packageName
                );
                // If the folder did not exist yet, it is created before the images are copied.
                if (savingsImageDir.exists() || savingsImageDir.mkdirs()) {
                    // If the folder can be neither found nor created, this whole block is skipped
                    // and the image paths stay as they were.
                    Cursor cursor9 = db.rawQuery("SELECT  * FROM "+LV_TABLE, null);
                    if (cursor9.moveToFirst()) {
                        // for every goal, copy its images into the app directory
                        do {
                            try {
                                String id = cursor9.getString(0);
                                // The image column holds a JSON array of file paths. If it cannot
                                // be parsed, the catch below logs the error and leaves that row
                                // unchanged.
                                JSONArray images = new JSONArray(cursor9.getString(4));
                                ArrayList<String> savingsImagesLoc = new ArrayList<>();
                                for (int i = 0; i < images.length(); i++) {
                                    savingsImagesLoc.add(images.get(i).toString());
                                }
                                int imagesLenNew = savingsImagesLoc.size();
                                ArrayList<String> newItems = new ArrayList<>();
                                for (int i = 0; i < imagesLenNew; i++) {
                                    // get original image location
                                    Uri uri = Uri.parse("file://" + savingsImagesLoc.get(i));
                                    // copy original image to savings' image path
                                    if (uri.getPath() != null) {
                                        // The target keeps only the source's file name. Two images
                                        // with the same name map to one target, and copyFile then
                                        // keeps the copy that already exists.
                                        File copyFrom = new File(uri.getPath());
                                        String name = copyFrom.getName();
                                        File copyTo = new File(savingsImageDir, name);
                                        String copyToLocation = copyTo.getPath();
                                        try {
                                            // copyFile also returns normally when the source is
                                            // missing or the target already exists, so the new
                                            // path is recorded in those cases too. Only an
                                            // IOException leaves an image out of the list.
                                            copyFile(copyFrom, copyTo);
                                            newItems.add(copyToLocation);
                                        } catch (IOException e) {
                                        }
                                    }
                                }
                                // replace old image paths with the new ones in lv_objects
                                ContentValues values = new ContentValues();
                                // The goal's image list is replaced by the new paths inside the
                                // app folder, in their original order.
                                values.put(IMAGE, (new JSONArray(newItems)).toString());
                                db.update(LV_TABLE, values, ID + " = ?",
                                    new String[]{String.valueOf(id)});
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } while (cursor9.moveToNext());
                    }
                    cursor9.close();
                }
                //fallthrough
            // version 10
            case 10:
                // Existing goals get type 0, wallet_id -1 and a NULL budget_tag.
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+ TYPE+" INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+ WALLET_ID+" INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE "+LV_TABLE+" ADD COLUMN "+ BUDGET_TAG+" TEXT DEFAULT NULL");
                //fallthrough 11 & 12
            case 11:
            // Databases at version 11 or 12, and every version from 2 that reached this point
            // through fallthrough, hand the open database and context to MigrateToRoom. The
            // instance is not kept.
            case 12:
                // Migrate to Room
                new MigrateToRoom(context, db);
                break;
        }
    }

    /**
     * Does nothing when the source does not exist or the destination already exists, so it never
     * overwrites a file. Otherwise it transfers the source's full size from position 0 through
     * file channels. Try-with-resources closes the streams and channels even when an IOException
     * propagates to the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (!src.exists()) {
            return;
        }
        if (dst.exists()) {
            return;
        }

        try (FileInputStream fileInputStream = new FileInputStream(src); FileOutputStream fileOutputStream = new FileOutputStream(dst)) {
            try (FileChannel inChannel = fileInputStream.getChannel(); FileChannel outChannel = fileOutputStream.getChannel()) {
                if(inChannel != null) {
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                }
            }
        }

    }
}
