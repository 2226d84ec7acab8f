/*
 * Describes the action from home to the reminder form, with a required title and an optional id
 * stored under the key schedule_id. The constructor sets the title, and callers may put
 * schedule_id into the public map as a Long. getArguments writes both into a new Bundle, with
 * schedule_id defaulting to 0L. equals, hashCode and toString read the same entries.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torvoria.savingsapp.R;

import java.util.HashMap;
import androidx.navigation.NavDirections;

public class ActionHomeToReminderFormFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionHomeToReminderFormFragment(@NonNull String title, DirectionsMarker marker) {
        // Rejecting null here keeps getTitle non-null and the title key always present.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        arguments.put("title", title);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        }
        // The map and Bundle key is schedule_id, while the getter and toString say scheduleId;
        // code reading the Bundle must use schedule_id.
        if (arguments.containsKey("schedule_id")) {
            // A value put under schedule_id must be a Long, or this cast throws
            // ClassCastException.
            long scheduleId = (Long) arguments.get("schedule_id");
            __result.putLong("schedule_id", scheduleId);
        } else {
            __result.putLong("schedule_id", 0L);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // This is the action's resource id, which NavController resolves when navigating with
        // these directions.
        return R.id.action_home_to_reminderFormFragment;
    }

    public long getScheduleId() {
        // Returns 0L if schedule_id was never put, matching the default in getArguments().
        return arguments.containsKey("schedule_id") ? (long) arguments.get("schedule_id") : 0L;
    }

    @NonNull
    public String getTitle() {
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ActionHomeToReminderFormFragment that = (ActionHomeToReminderFormFragment) object;
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            // The presence check keeps an explicit 0L apart from an absent schedule_id, though
            // getScheduleId reads both as 0L.
            if (arguments.containsKey("schedule_id") != that.arguments.containsKey("schedule_id")) {
                return false;
            }
            return getScheduleId() == that.getScheduleId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + (getTitle() != null ? getTitle().hashCode() : 0);
        // Example: title "A" gives 96, and schedule_id 2 then gives 31 * 96 + 2 = 2978 before the
        // action id is mixed in.
        __result = 31 * __result + (int)(getScheduleId() ^ (getScheduleId() >>> 32));
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionHomeToReminderFormFragment(actionId=" + getActionId() + "){" +
                "title=" + getTitle() +
                ", scheduleId=" + getScheduleId() +
                "}";
    }
}
