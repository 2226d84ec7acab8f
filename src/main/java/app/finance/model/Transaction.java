/*
 * Records a single money movement on an account, with amount, note, time and tags, and can also
 * carry a reference to the full Account2. It has equals, hashCode and toString over all seven
 * fields. The six-argument constructor delegates to the seven-argument one with no account, so
 * such transactions compare and hash with a null account. When account is set, each of these calls
 * also walks that account's budgets, goal and transaction list.
 */
package app.finance.model;

import java.util.List;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Transaction {
    public long transactionId;
    public long accountId;
    public double amount;
    public String note;
    public long timeMilli;
    public final List<String> tags;
    /**
     * account is final and nullable, and is set only through the seven-argument constructor.
     * Nothing here checks it against accountId.
     */
    public final Account2 account;

    public Transaction(long transactionId, long accountId, double amount, String note, long timeMilli, List<String> tags) {
        // The delegated constructor runs its own null checks first, so a null note or null tags is
        // rejected there before the checks below are reached.
        this(transactionId, accountId, amount, note, timeMilli, tags, null);
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(tags, "tags");
    }

    public Transaction(long transactionId, long accountId, double amount, String note, long timeMilli, List<String> tags, Account2 account) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.transactionId = transactionId;
        this.accountId = accountId;
        this.amount = amount;
        this.note = note;
        this.timeMilli = timeMilli;
        this.tags = tags;
        this.account = account;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Transaction)) {
            return false;
        }
        Transaction transaction = (Transaction) obj;
        // A transaction without an account never equals an otherwise identical one that carries an
        // account, because areEqual(null, x) is false for any non-null x.
        return this.transactionId == transaction.transactionId && this.accountId == transaction.accountId
                && Double.compare(this.amount, transaction.amount) == 0 && Intrinsics.areEqual(this.note, transaction.note)
                && this.timeMilli == transaction.timeMilli && Intrinsics.areEqual(this.tags, transaction.tags)
                && Intrinsics.areEqual(this.account, transaction.account);
    }

    @Override
    public int hashCode() {
        int result = ((Long.hashCode(this.transactionId) * 31 + Long.hashCode(this.accountId)) * 31 + unnamed.DoubleHasher.hash(this.amount)) * 31;
        String note = this.note;
        result = ((result + (note != null ? note.hashCode() : 0)) * 31 + Long.hashCode(this.timeMilli)) * 31;
        List<String> tags = this.tags;
        result = (result + (tags != null ? tags.hashCode() : 0)) * 31;
        Account2 account = this.account;
        // When account is absent it adds 0. Otherwise this adds the account's hash, which itself
        // folds in that account's entire transaction list.
        return result + (account != null ? account.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Transaction(transactionId=");
        sb.append(this.transactionId);
        sb.append(", accountId=");
        sb.append(this.accountId);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", note=");
        sb.append(this.note);
        sb.append(", timeMilli=");
        sb.append(this.timeMilli);
        sb.append(", tags=");
        sb.append(this.tags);
        sb.append(", account=");
        sb.append(this.account);
        sb.append(")");
        return sb.toString();
    }
}
