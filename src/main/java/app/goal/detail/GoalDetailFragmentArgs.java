/*
 * Holds the goal detail screen's navigation arguments in a string-keyed map whose only key is
 * accountId. fromBundle fills the map, and getAccountId, equals, hashCode and toString read the
 * value back from it.
 */
package app.goal.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Arguments class for the {@link com.torvoria.savingsapp.ui.goal.GoalDetailFragment}.
 */
public class GoalDetailFragmentArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static GoalDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        GoalDetailFragmentArgs __result = new GoalDetailFragmentArgs();
        // The class loader is set before any read so the Bundle can unparcel its values with the
        // app's classes.
        bundle.setClassLoader(GoalDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("accountId")) {
            long accountId  = bundle.getLong("accountId");
            __result.arguments.put("accountId", accountId);
        } else {
            // A missing accountId becomes 0L, so every instance built by fromBundle holds the key
            // and getAccountId can unbox it.
            __result.arguments.put("accountId", 0L);
        }
        return __result;
    }

    public long getAccountId() {
        // The cast unboxes the map value, so the key must be present, which fromBundle guarantees.
        return (long)arguments.get("accountId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            GoalDetailFragmentArgs that = (GoalDetailFragmentArgs) object;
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
        // Folds the 64-bit id into 32 bits by XOR of its halves: accountId 5 folds to 5, giving 31
        // + 5 = 36.
        __result = 31 * __result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        return __result;
    }

    @Override
    public String toString() {
        return "GoalDetailFragmentArgs{" +
                "accountId=" + getAccountId() +
                "}";
    }
}
