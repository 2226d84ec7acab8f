/*
 * Holds the arguments of the reminder form screen, read from a navigation Bundle. fromBundle
 * requires a non-null "title" and throws IllegalArgumentException when it is missing or null.
 * "schedule_id" falls back to 0 when absent. Both end up in the arguments map, which the getters,
 * equals, hashCode and toString read.
 */
package app.schedule.ui;

import android.os.Bundle;

import java.util.HashMap;

public class ReminderFormArgs {
    public final HashMap arguments;
    
    public ReminderFormArgs() {
        this.arguments = new HashMap();
    }
    
    public static ReminderFormArgs fromBundle(Bundle bundle) {
        ReminderFormArgs __outArgs = new ReminderFormArgs();
        // Setting the class loader before any read lets the Bundle unparcel values that need this
        // app's classes.
        bundle.setClassLoader(ReminderFormArgs.class.getClassLoader());
        if(bundle.containsKey("title")) {
            String title;
            title = bundle.getString("title");
            if(title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __outArgs.arguments.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if(bundle.containsKey("schedule_id")) {
            long schedule_id;
            schedule_id = bundle.getLong("schedule_id");
            __outArgs.arguments.put("schedule_id", schedule_id);
        } else {
            // 0 is the default; ScheduleCalendarToReminderAction writes the same 0 into its Bundle
            // when it has no id.
            __outArgs.arguments.put("schedule_id", 0L);
        }
        return __outArgs;
    }
    
    public long getScheduleId() {
        // Precondition: the map holds a Long under schedule_id, as fromBundle always puts one;
        // otherwise the unboxing throws NullPointerException.
        return (long)(Long)this.arguments.get("schedule_id");
    }
    
    public String getTitle() {
        return (String)this.arguments.get("title");
    }
    
    @Override
    public boolean equals(Object __obj) {
        if(this == __obj) {
            return true;
        }
        if(__obj != null && ReminderFormArgs.class == __obj.getClass()) {
            ReminderFormArgs that = (ReminderFormArgs)__obj;
            if(this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            // Null-aware string comparison: two null titles count as equal, and a null title never
            // equals a non-null one.
            if(getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if(this.arguments.containsKey("schedule_id") != that.arguments.containsKey("schedule_id")) {
                return false;
            }
            if(getScheduleId() != that.getScheduleId()) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        // Folds the 64-bit id into 32 bits as Long.hashCode does: an id of 5 adds 5, and an id of
        // 1L << 32 adds 1.
        result = 31 * result + (int)(getScheduleId() ^ (getScheduleId() >>> 32));
        return result;
    }
    
    @Override
    public String toString() {
        return "ReminderFormFragmentArgs{"
            + "title=" + getTitle()
            + ", scheduleId=" + getScheduleId()
        + "}";
    }
}
