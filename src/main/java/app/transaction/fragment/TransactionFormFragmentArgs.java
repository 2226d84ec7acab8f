/*
 * Holds the transaction form screen's arguments in a name-keyed map. fromBundle fills the map,
 * typed getters read it, and equals compares by value. fromBundle always stores all three keys,
 * with 0 for a missing accountId or transactionId and null for a missing transactionTag.
 */
package app.transaction.fragment;

import android.os.Bundle;

import java.util.HashMap;

import app.common.tools.outline.StringFormatter;

public class TransactionFormFragmentArgs {

    /**
     * The getters unbox stored Longs, so an instance from the bare constructor, whose map is
     * empty, throws NullPointerException from getAccountId or getTransactionId.
     */
    public final HashMap values = new HashMap();

    public TransactionFormFragmentArgs() {
    }

    public static TransactionFormFragmentArgs fromBundle(Bundle bundle) {
        TransactionFormFragmentArgs transactionFormFragmentArgs = new TransactionFormFragmentArgs();
        // Set before any read, so the bundle unparcels its contents with this class's loader.
        bundle.setClassLoader(TransactionFormFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("accountId")) {
            transactionFormFragmentArgs.values.put("accountId", bundle.getLong("accountId"));
        } else {
            transactionFormFragmentArgs.values.put("accountId", Long.valueOf(0));
        }
        if (bundle.containsKey("transactionId")) {
            transactionFormFragmentArgs.values.put("transactionId", bundle.getLong("transactionId"));
        } else {
            transactionFormFragmentArgs.values.put("transactionId", Long.valueOf(0));
        }
        if (bundle.containsKey("transactionTag")) {
            transactionFormFragmentArgs.values.put("transactionTag", bundle.getString("transactionTag"));
        } else {
            transactionFormFragmentArgs.values.put("transactionTag", null);
        }
        return transactionFormFragmentArgs;
    }

    public long getAccountId() {
        return (Long) this.values.get("accountId");
    }

    public long getTransactionId() {
        return (Long) this.values.get("transactionId");
    }

    public String getTransactionTag() {
        return (String) this.values.get("transactionTag");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match rather than instanceof, so a subclass instance is never equal to
        // this one.
        if (object == null || TransactionFormFragmentArgs.class != object.getClass()) {
            return false;
        }
        TransactionFormFragmentArgs transactionFormFragmentArgs = (TransactionFormFragmentArgs) object;
        // Key presence is compared before values. Tags are then compared with null equal only to
        // null.
        if (this.values.containsKey("accountId") != transactionFormFragmentArgs.values.containsKey("accountId") || getAccountId() != transactionFormFragmentArgs.getAccountId() || this.values.containsKey("transactionId") != transactionFormFragmentArgs.values.containsKey("transactionId") || getTransactionId() != transactionFormFragmentArgs.getTransactionId() || this.values.containsKey("transactionTag") != transactionFormFragmentArgs.values.containsKey("transactionTag")) {
            return false;
        }
        String transactionTag = getTransactionTag();
        String transactionTag2 = transactionFormFragmentArgs.getTransactionTag();
        if (transactionTag != null) {
            return transactionTag.equals(transactionTag2);
        } else {
            return transactionTag2 == null;
        }
    }

    public int hashCode() {
        // Each long is folded to an int as high bits XOR low bits and mixed with factor 31 from a
        // seed of 961. For accountId 1, transactionId 2 and a null tag, the steps give 962, 29822,
        // 29824, 924544, then 924544.
        return (((((31 * 31) + ((int) (getAccountId() ^ (getAccountId() >>> 32)))) * 31) + ((int) (getTransactionId() ^ (getTransactionId() >>> 32)))) * 31) + (getTransactionTag() != null ? getTransactionTag().hashCode() : 0);
    }

    public String toString() {
        StringBuilder v = StringFormatter.newBuilder("TransactionFormFragmentArgs{accountId=");
        v.append(getAccountId());
        v.append(", transactionId=");
        v.append(getTransactionId());
        v.append(", transactionTag=");
        v.append(getTransactionTag());
        v.append("}");
        return v.toString();
    }
}
