/*
 * Describes the action from home to the goal detail destination, whose only argument is an
 * optional accountId held in a public string-keyed map. getArguments always writes accountId into
 * the Bundle, using 0L when the map lacks it. equals, hashCode and toString read the value through
 * getAccountId.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torvoria.savingsapp.R;

import java.util.HashMap;
import androidx.navigation.NavDirections;

public class ActionHomeToGoalDetailFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * No argument is required, so both constructors leave the map empty.
     */
    public ActionHomeToGoalDetailFragment() {}

    public ActionHomeToGoalDetailFragment(DirectionsMarker marker) {}

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("accountId")) {
            // The value must be stored as a Long for this cast to succeed; an Integer would throw
            // ClassCastException.
            long accountId = (Long) arguments.get("accountId");
            __result.putLong("accountId", accountId);
        } else {
            __result.putLong("accountId", 0L);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_home_to_goalDetailFragment;
    }

    public long getAccountId() {
        // Returns 0L if accountId was never put, matching getArguments().
        return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ActionHomeToGoalDetailFragment that = (ActionHomeToGoalDetailFragment) object;
            // An explicitly put 0L and a missing key are unequal here, even though both read as
            // 0L.
            if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                return false;
            }
            return getAccountId() == that.getAccountId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Example: accountId 3 gives 31 + 3 = 34 before the action id is mixed in.
        __result = 31 * __result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionHomeToGoalDetailFragment(actionId=" + getActionId() + "){" +
                "accountId=" + getAccountId() +
                "}";
    }
}
