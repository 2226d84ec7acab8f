/*
 * Carries the navigation from home to the wallet form. A required title is stored at construction,
 * and accountId may be added to the public map afterwards. getArguments copies both into a new
 * Bundle, with accountId defaulting to 0L. NavController reads getActionId and getArguments, while
 * equals, hashCode and toString read the same map.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torvoria.savingsapp.R;

import java.util.HashMap;
import androidx.navigation.NavDirections;

public class ActionHomeToAddWalletFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionHomeToAddWalletFragment(@NonNull String title, DirectionsMarker marker) {
        // Checking here means getArguments and getTitle never see a null title.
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
        // The constructor always puts title, so this branch is taken unless the map is altered
        // directly.
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        }
        if (arguments.containsKey("accountId")) {
            // Unboxing through (Long) requires callers to store a Long; an int literal such as 5
            // would box to Integer and fail this cast.
            long accountId = (Long) arguments.get("accountId");
            __result.putLong("accountId", accountId);
        } else {
            // Without an explicit accountId, the destination still receives the key, set to 0L.
            __result.putLong("accountId", 0L);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        // This is the action's resource id, which NavController resolves when navigating with
        // these directions.
        return R.id.action_home_to_addWalletFragment;
    }

    public long getAccountId() {
        // Returns 0L if accountId was never put, matching the default written by getArguments().
        return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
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
            ActionHomeToAddWalletFragment that = (ActionHomeToAddWalletFragment) object;
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                // An explicit 0L and an absent key read the same through getAccountId, so this
                // presence check is what tells them apart.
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
        __result = 31 * __result + (getTitle() != null ? getTitle().hashCode() : 0);
        // Example: accountId 7 folds to 7; accountId 1L << 32 folds to 1, since its high half is 1
        // and its low half is 0.
        __result = 31 * __result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        // Mixing in getActionId() makes actions that share arguments but target different destinations hash
        // differently.
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionHomeToAddWalletFragment(actionId=" + getActionId() + "){" +
                "title=" + getTitle() +
                ", accountId=" + getAccountId() +
                "}";
    }
}
