/*
 * Describes the action from home to the transaction form, with three optional arguments:
 * accountId, transactionId and transactionTag. Callers set accountId through the chaining setter
 * and put the other two straight into the public map. getArguments writes all three keys into a
 * new Bundle, using 0L for missing ids and null for a missing tag. equals compares each argument's
 * presence and value in turn, and hashCode and toString read them through the getters.
 */
package app.main.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvoria.savingsapp.R;

import java.util.HashMap;
import androidx.navigation.NavDirections;

public class ActionHomeToTransactionForm implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Every argument is optional, so construction starts with an empty map.
     */
    public ActionHomeToTransactionForm() {}

    public ActionHomeToTransactionForm(DirectionsMarker marker) {}

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("accountId")) {
            // setAccountId autoboxes to Long, which is the type this cast needs.
            long accountId = (Long) arguments.get("accountId");
            __result.putLong("accountId", accountId);
        } else {
            __result.putLong("accountId", 0L);
        }
        if (arguments.containsKey("transactionId")) {
            // This needs a Long in the map; an Integer put under transactionId would fail this
            // cast.
            long transactionId = (Long) arguments.get("transactionId");
            __result.putLong("transactionId", transactionId);
        } else {
            __result.putLong("transactionId", 0L);
        }
        if (arguments.containsKey("transactionTag")) {
            String transactionTag = (String) arguments.get("transactionTag");
            __result.putString("transactionTag", transactionTag);
        } else {
            // The tag key is always written, with a null value when absent, so the destination
            // sees transactionTag present but null rather than missing.
            __result.putString("transactionTag", null);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_home_to_transactionForm;
    }

    public long getAccountId() {
        // Returns 0L when accountId was never put, matching the bundle default.
        return arguments.containsKey("accountId") ? (long) arguments.get("accountId") : 0L;
    }

    public long getTransactionId() {
        // transactionId has no setter; callers put a Long into the map directly, and reading it
        // before that returns 0L, matching the bundle default.
        return arguments.containsKey("transactionId") ? (long) arguments.get("transactionId") : 0L;
    }

    @Nullable
    public String getTransactionTag() {
        // Returns null both when no tag was put and when null was put explicitly.
        return (String) arguments.get("transactionTag");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            ActionHomeToTransactionForm that = (ActionHomeToTransactionForm) object;
            // Fields are compared in the order accountId, transactionId, transactionTag, and the
            // first mismatch in presence or value returns false.
            if (arguments.containsKey("accountId") != that.arguments.containsKey("accountId")) {
                return false;
            }
            if (getAccountId() != that.getAccountId()) {
                return false;
            }
            if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
                return false;
            }
            if (getTransactionId() != that.getTransactionId()) {
                return false;
            }
            if (arguments.containsKey("transactionTag") != that.arguments.containsKey("transactionTag")) {
                return false;
            }
            // This is a null-safe tag comparison, so two actions that both have a null tag are
            // equal here.
            return getTransactionTag() != null ? getTransactionTag().equals(that.getTransactionTag()) : that.getTransactionTag() == null;
        } else {
            return false;
        }
    }

    @NonNull
    public ActionHomeToTransactionForm setAccountId(long accountId) {
        // The primitive is autoboxed to Long, which is the type getArguments and getAccountId
        // expect.
        this.arguments.put("accountId", accountId);
        // Returning this lets calls be chained before the directions are passed to navigate.
        return this;
    }

    @Override
    public int hashCode() {
        int __result = 1;
        __result = 31 * __result + (int)(getAccountId() ^ (getAccountId() >>> 32));
        __result = 31 * __result + (int)(getTransactionId() ^ (getTransactionId() >>> 32));
        // A null tag contributes 0. Example: accountId 1, transactionId 2 and no tag give 32, then
        // 994, then 30814 before the action id.
        __result = 31 * __result + (getTransactionTag() != null ? getTransactionTag().hashCode() : 0);
        // getActionId() is included as in the other actions, though equals does not compare it.
        __result = 31 * __result + getActionId();
        return __result;
    }

    @Override
    public String toString() {
        return "ActionHomeToTransactionForm(actionId=" + getActionId() + "){" +
                "accountId=" + getAccountId() +
                ", transactionId=" + getTransactionId() +
                ", transactionTag=" + getTransactionTag() +
                "}";
    }
}
