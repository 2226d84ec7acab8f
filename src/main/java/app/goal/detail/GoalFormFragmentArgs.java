/*
 * Parses the goal form's navigation arguments from a Bundle into a string-keyed map that holds a
 * required title and an accountId defaulting to 0L. The getters, equals, hashCode and toString all
 * read those two entries back out of the map.
 */
package app.goal.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class GoalFormFragmentArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static GoalFormFragmentArgs fromBundle(@NonNull Bundle bundle) {
        GoalFormFragmentArgs __result = new GoalFormFragmentArgs();
        bundle.setClassLoader(GoalFormFragmentArgs.class.getClassLoader());
        // title is checked first, so a Bundle without it throws before accountId is looked at.
        if (bundle.containsKey("title")) {
            String title;
            title = bundle.getString("title");
            // A key that is present but mapped to null is rejected like a missing one, which keeps
            // getTitle non-null for instances built here.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("title", title);
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("accountId")) {
            long accountId  = bundle.getLong("accountId");
            __result.arguments.put("accountId", accountId);
        } else {
            // An absent accountId becomes 0L, so getAccountId can always unbox it.
            __result.arguments.put("accountId", 0L);
        }
        return __result;
    }

    public long getAccountId() {
        return (long)arguments.get("accountId");
    }

    @NonNull
    public String getTitle() {
        return (String)arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            GoalFormFragmentArgs that = (GoalFormFragmentArgs) object;
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            // This is a null-safe string comparison; once titles match, the accountId presence and
            // value decide equality.
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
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
        // Example: title "A" (String hash 65) and accountId 0 give 31 + 65 = 96, then 31 * 96 + 0
        // = 2976.
        __result = 31 * __result + (getTitle() != null ? getTitle().hashCode() : 0);
        __result = 31 * __result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        return __result;
    }

    @Override
    public String toString() {
        return "GoalFormFragmentArgs{" +
                "title=" + getTitle() +
                ", accountId=" + getAccountId() +
                "}";
    }
}
