/*
 * Navigation action from the schedule calendar to the add-goal screen, carrying a required title
 * and an accountId. The constructor rejects a null title and never stores accountId, so unless
 * other code puts it into the public map, getArguments, getAccountId, equals and hashCode all see
 * 0. NavController reads getActionId and getArguments to navigate.
 */
package app.schedule.ui;

import android.os.Bundle;

import com.torvoria.savingsapp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ScheduleCalendarToAddGoalAction implements NavDirections {
    public final HashMap arguments;
    
    /**
     * The marker argument is not read; only the title is stored.
     */
    public ScheduleCalendarToAddGoalAction(String title, NavArgsMarker marker) {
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
        // The Bundle always carries accountId, with 0 as the default, so the destination finds the
        // key even when it was never set.
        if(this.arguments.containsKey("accountId")) {
            // Relies on any accountId entry in the map being a Long; another type would fail this
            // cast.
            long accountId = (long)(Long)this.arguments.get("accountId");
            __outBundle.putLong("accountId", accountId);
        } else {
            __outBundle.putLong("accountId", 0L);
        }
        return __outBundle;
    }
    
    @Override
    public int getActionId() {
        return R.id.action_schedule_calendar_to_addGoalFragment;
    }
    
    public long getAccountId() {
        return this.arguments.containsKey("accountId") ? (long)(Long)this.arguments.get("accountId") : 0L;
    }
    
    public String getTitle() {
        return (String)this.arguments.get("title");
    }
    
    @Override
    public boolean equals(Object __e) {
        if(this == __e) {
            return true;
        }
        if(__e != null && ScheduleCalendarToAddGoalAction.class == __e.getClass()) {
            ScheduleCalendarToAddGoalAction that = (ScheduleCalendarToAddGoalAction)__e;
            if(this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if(getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if(this.arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                return false;
            }
            // Compares through getAccountId, so an absent entry is treated as 0 on both sides.
            if(getAccountId() != that.getAccountId()) {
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
        // Same fold as Long.hashCode; an accountId of 0 adds 0.
        result = 31 * result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        // Mixing in the action id separates this action's hash from another action's with the same
        // arguments.
        result = 31 * result + R.id.action_schedule_calendar_to_addGoalFragment;
        return result;
    }
    
    @Override
    public String toString() {
        return "ActionScheduleCalendarToAddGoalFragment(actionId=" + R.id.action_schedule_calendar_to_addGoalFragment + "){"
            + "title=" + getTitle()
            + ", accountId=" + getAccountId()
        + "}";
    }
}
