/*
 * Holds one transaction row as a value object: its id, owning account id, amount, note, time in
 * milliseconds and tag list. The summary queries build it from cursor rows, and it compares field
 * by field.
 */
package app.data.entity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionEntity {
    public long transactionId;

    public long accountId;

    public double amount;

    public String note;

    public long timeMilli;

    /**
     * The reference is final, but with the default ArrayList the contents can still change, which
     * alters the equals and hashCode results.
     */
    public final List<String> tags;

    public TransactionEntity() {
        // Defaults to an empty note, zero amount and time, and a new empty ArrayList of tags.
        this(0L, 0L, 0.0, "", 0L, new ArrayList());
    }

    /**
     * note and tags must be non-null; the checks throw before any field is set.
     */
    public TransactionEntity(long transactionId, long accountId, double amount, String note, long timeInMilli, List<String> tags) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.transactionId = transactionId;
        this.accountId = accountId;
        this.amount = amount;
        this.note = note;
        this.timeMilli = timeInMilli;
        this.tags = tags;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TransactionEntity) {
                TransactionEntity transactionEntity = (TransactionEntity) obj;
                // amount uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0; tags
                // compare by list equality, in order.
                if (this.transactionId != transactionEntity.transactionId || this.accountId != transactionEntity.accountId || Double.compare(this.amount, transactionEntity.amount) != 0 || !Intrinsics.areEqual(this.note, transactionEntity.note) || this.timeMilli != transactionEntity.timeMilli || !Intrinsics.areEqual(this.tags, transactionEntity.tags)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.transactionId;
        long account = this.accountId;
        int result = ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (account ^ (account >>> 32)))) * 31) + Double.hashCode(this.amount)) * 31;
        String note = this.note;
        long time = this.timeMilli;
        int hashCode = (((result + (note != null ? note.hashCode() : 0)) * 31) + ((int) (time ^ (time >>> 32)))) * 31;
        List<String> list = this.tags;
        // Empty tags add 1, the hash the List contract gives an empty list, rather than 0.
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TransactionEntity(transactionId=" + this.transactionId + ", accountId=" + this.accountId + ", amount=" + this.amount + ", note=" + this.note + ", timeMilli=" + this.timeMilli + ", tags=" + this.tags + ')';
    }
}
