/*
 * Describes one navigation action to the transaction form, keeping its arguments in a map until
 * getArguments copies them into a Bundle. transactionAction puts accountId and setTransactionTag
 * adds a tag. Nothing here puts transactionId, so unless a caller writes the public map directly
 * it reads as 0. getArguments, the getters, equals and hashCode all read the same map, and the
 * action id from R is the same for every instance.
 */
package app.budget.model;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.torvoria.savingsapp.R;

import java.util.HashMap;

public class HomeToTransactionDirections implements NavDirections {
  /**
   * Raw map from argument name to value: a boxed Long for the two ids and a String for the tag,
   * cast back on every read.
   */
  public final HashMap arguments = new HashMap();

  public HomeToTransactionDirections() {
  }

  /**
   * Ignores the marker and, like the no-argument constructor, starts with an empty map.
   */
  public HomeToTransactionDirections(EmptyItem marker) {
  }

  /**
   * The widget's action to the transaction form of one account; transactionId and the tag keep
   * their defaults unless set.
   */
  public static HomeToTransactionDirections transactionAction(long accountId) {
    HomeToTransactionDirections action = new HomeToTransactionDirections();
    action.arguments.put("accountId", accountId);
    return action;
  }

  public void setTransactionTag(String transactionTag) {
    this.arguments.put("transactionTag", transactionTag);
  }

  @Override
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    // Each absent key gets a default (0L for the ids, null for the tag), so the Bundle always
    // holds all three keys.
    if (arguments.containsKey("accountId")) {
      long accountId = (long) arguments.get("accountId");
      __outArguments.putLong("accountId", accountId);
    } else {
      __outArguments.putLong("accountId", 0L);
    }
    if (arguments.containsKey("transactionId")) {
      long transactionId = (long) arguments.get("transactionId");
      __outArguments.putLong("transactionId", transactionId);
    } else {
      __outArguments.putLong("transactionId", 0L);
    }
    if (arguments.containsKey("transactionTag")) {
      String transactionTag = (String) arguments.get("transactionTag");
      __outArguments.putString("transactionTag", transactionTag);
    } else {
      __outArguments.putString("transactionTag", null);
    }
    return __outArguments;
  }

  @Override
  public int getActionId() {
    return R.id.action_homeFragment_to_transactionFormFragment;
  }

  public long getAccountId() {
    // Unlike getTransactionId this has no default, so only call it once accountId has been put, as
    // transactionAction does.
    return (long) arguments.get("accountId");
  }

  public long getTransactionId() {
    return arguments.containsKey("transactionId") ? (long) arguments.get("transactionId") : 0L;
  }

  public String getTransactionTag() {
    return (String) arguments.get("transactionTag");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || HomeToTransactionDirections.class != object.getClass()) {
        return false;
    }

    HomeToTransactionDirections that = (HomeToTransactionDirections) object;
    // Key presence is compared before values, so an instance whose tag was set explicitly to null
    // and one whose tag was never set are unequal, although both getters return null.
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
    if (getTransactionTag() != null ? !getTransactionTag().equals(that.getTransactionTag()) : that.getTransactionTag() != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by xoring its two halves; for accountId 5 the high half is
    // 0, giving 5.
    result = 31 * result + (int) (getAccountId() ^ (getAccountId() >>> 32));
    result = 31 * result + (int) (getTransactionId() ^ (getTransactionId() >>> 32));
    result = 31 * result + (getTransactionTag() != null ? getTransactionTag().hashCode() : 0);
    result = 31 * result + R.id.action_homeFragment_to_transactionFormFragment;
    return result;
  }

  @Override
  public String toString() {
    return "ActionHomeFragmentToTransactionFormFragment(actionId=" + R.id.action_homeFragment_to_transactionFormFragment + "){"
        + "accountId=" + getAccountId()
        + ", transactionId=" + getTransactionId()
        + ", transactionTag=" + getTransactionTag()
        + "}";
  }
}
