/*
 * Describes the navigation action from home to the add-goal destination. The constructor stores a
 * required title in a string-keyed map, and callers may add accountId to that public map.
 * getArguments turns the map into the Bundle that NavController hands to the destination,
 * alongside getActionId. equals, hashCode and toString work on the same map entries.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torvoria.savingsapp.R;

import java.util.HashMap;
import androidx.navigation.NavDirections;

public class ActionHomeToAddGoalFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionHomeToAddGoalFragment(@NonNull String title, DirectionsMarker marker) {
        // A null title is rejected at construction so getArguments() can always write one.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        arguments.put("title", title);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        // A fresh Bundle is built on every call, so changes made to the map before navigating
        // appear in it.
        Bundle __result = new Bundle();
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        }
        if (arguments.containsKey("accountId")) {
            // The stored value must be a Long; an Integer put under accountId would make this cast
            // throw ClassCastException.
            long accountId = (Long) arguments.get("accountId");
            __result.putLong("accountId", accountId);
        } else {
            __result.putLong("accountId", 0L);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // This is the action's resource id, which NavController looks up when navigating with
        // these directions.
        return R.id.action_home_to_addGoalFragment;
    }

    public long getAccountId() {
        // Falls back to 0L when accountId was never put, like getArguments().
        return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @NonNull
    public String getTitle() {
        // This is never null for an instance made through the constructor, which rejects a null
        // title.
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ActionHomeToAddGoalFragment that = (ActionHomeToAddGoalFragment) object;
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                return false;
            }
            // Both sides read 0L when the key is absent, but the presence check above already
            // makes an explicit 0L differ from a missing one.
            return getAccountId() == that.getAccountId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + (getTitle() != null ? getTitle().hashCode() : 0);
        __result = 31 * __result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        // Example: title "A" and no accountId give 31 + 65 = 96, then 31 * 96 + 0 = 2976, then 31
        // * 2976 plus the action id.
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionHomeToAddGoalFragment(actionId=" + getActionId() + "){" +
                "title=" + getTitle() +
                ", accountId=" + getAccountId() +
                "}";
    }
}
