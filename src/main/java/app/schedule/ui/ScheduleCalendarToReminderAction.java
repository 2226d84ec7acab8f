/*
 * Navigation action from the schedule calendar to the reminder form, carrying a required title and
 * a schedule_id. getArguments writes exactly the "title" and "schedule_id" keys that
 * ReminderFormArgs.fromBundle reads on the other side. The constructor rejects a null title and
 * never stores schedule_id, so unless other code puts it into the public map, the id reads as 0
 * everywhere.
 */
package app.schedule.ui;

import android.os.Bundle;

import com.torvoria.savingsapp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ScheduleCalendarToReminderAction implements NavDirections {
    public final HashMap arguments;
    
    /**
     * The marker argument is not read; only the title is stored.
     */
    public ScheduleCalendarToReminderAction(String title, NavArgsMarker marker) {
        this.arguments = new HashMap();
        if(title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("title", title);
    }
    
    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if(this.arguments.containsKey("title")) {
            String title = (String)this.arguments.get("title");
            __outBundle.putString("title", title);
        }
        // The Bundle always gets schedule_id, with 0 by default, which ReminderFormArgs would
        // otherwise also fall back to.
        if(this.arguments.containsKey("schedule_id")) {
            // Relies on any schedule_id entry in the map being a Long; another type would fail
            // this cast.
            long schedule_id = (long)(Long)this.arguments.get("schedule_id");
            __outBundle.putLong("schedule_id", schedule_id);
        } else {
            __outBundle.putLong("schedule_id", 0L);
        }
        return __outBundle;
    }
    
    @Override
    public int getActionId() {
        return R.id.action_schedule_calendar_to_reminderFormFragment;
    }
    
    public long getScheduleId() {
        return this.arguments.containsKey("schedule_id") ? (long)(Long)this.arguments.get("schedule_id") : 0L;
    }
    
    public String getTitle() {
        return (String)this.arguments.get("title");
    }
    
    @Override
    public boolean equals(Object __e) {
        if(this == __e) {
            return true;
        }
        if(__e != null && ScheduleCalendarToReminderAction.class == __e.getClass()) {
            ScheduleCalendarToReminderAction that = (ScheduleCalendarToReminderAction)__e;
            if(this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if(getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if(this.arguments.containsKey("schedule_id") != that.arguments.containsKey("schedule_id")) {
                return false;
            }
            // Compares through getScheduleId, so an absent id equals an explicit 0.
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
        // Folds the 64-bit id as Long.hashCode does: an id of 7 adds 7.
        result = 31 * result + (int)(getScheduleId() ^ (getScheduleId() >>> 32));
        // Mixing in the action id separates this action's hash from another action's with equal
        // arguments.
        result = 31 * result + R.id.action_schedule_calendar_to_reminderFormFragment;
        return result;
    }
    
    @Override
    public String toString() {
        return "ActionScheduleCalendarToReminderFormFragment(actionId=" + R.id.action_schedule_calendar_to_reminderFormFragment + "){"
            + "title=" + getTitle()
            + ", scheduleId=" + getScheduleId()
        + "}";
    }
}
