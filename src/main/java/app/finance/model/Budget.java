/*
 * Models a spending limit tied to an account, with tags, a repeat value, a list position and its
 * transactions, and gives it equals, hashCode and toString over all seven fields. The constructor
 * takes an extra int of flags; only its 64 bit is read, and it decides whether the passed
 * transactions list is kept or replaced. budgetId, tags and transactions are final, while the
 * remaining fields may be reassigned.
 */
package app.finance.model;

import java.util.ArrayList;
import java.util.List;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Budget {
    public final long budgetId;
    public long accountId;
    public double limitAmount;
    public final List<String> tags;
    public int repeat;
    public int position;
    public final List<Transaction> transactions;

    /**
     * For example, defaults of 64 or 65 both discard the transactions argument, which may then be
     * null. A defaults value of 0 keeps the argument, and a null list is rejected by the check
     * below; no other bit changes the outcome.
     */
    public Budget(long budgetId, long accountId, double limitAmount, List tags, int repeat, int position, List transactions, int defaults) {
        // Bit 64 of defaults selects a new empty transaction list.
        List<Transaction> transactionList;
        if ((defaults & 64) != 0) {
            transactionList = new ArrayList<>();
        } else {
            transactionList = transactions;
        }
        Intrinsics.checkNotNullParameter(tags, "tags");
        // This check runs on the list chosen by the flag, so it only guards the caller's list when
        // bit 64 is clear.
        Intrinsics.checkNotNullParameter(transactionList, "transactions");
        this.budgetId = budgetId;
        this.accountId = accountId;
        this.limitAmount = limitAmount;
        this.tags = tags;
        this.repeat = repeat;
        this.position = position;
        this.transactions = transactionList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Budget)) {
            return false;
        }
        Budget budget = (Budget) obj;
        // limitAmount is compared with Double.compare, so two NaN limits count as equal and 0.0
        // differs from -0.0, unlike with ==.
        return this.budgetId == budget.budgetId && this.accountId == budget.accountId
                && Double.compare(this.limitAmount, budget.limitAmount) == 0 && Intrinsics.areEqual(this.tags, budget.tags)
                && this.repeat == budget.repeat && this.position == budget.position
                && Intrinsics.areEqual(this.transactions, budget.transactions);
    }

    @Override
    public int hashCode() {
        // The fields are folded in the same order that equals compares them, each step multiplying
        // the running value by 31.
        int result = ((Long.hashCode(this.budgetId) * 31 + Long.hashCode(this.accountId)) * 31 + unnamed.DoubleHasher.hash(this.limitAmount)) * 31;
        List<String> tags = this.tags;
        result = (((result + (tags != null ? tags.hashCode() : 0)) * 31 + this.repeat) * 31 + this.position) * 31;
        List<Transaction> transactions = this.transactions;
        return result + (transactions != null ? transactions.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Budget(budgetId=");
        sb.append(this.budgetId);
        sb.append(", accountId=");
        sb.append(this.accountId);
        sb.append(", limitAmount=");
        sb.append(this.limitAmount);
        sb.append(", tags=");
        sb.append(this.tags);
        sb.append(", repeat=");
        sb.append(this.repeat);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", transactions=");
        sb.append(this.transactions);
        sb.append(")");
        return sb.toString();
    }
}
