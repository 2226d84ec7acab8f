/*
 * Holds one account's identity, display settings and its attached budgets, goal and transactions
 * as public fields, with equals, hashCode and toString built over all nine fields. Title and
 * transactions are rejected when null at construction, while budgets and goal may be null. The
 * other methods still guard every reference field against null, because the public fields can be
 * reassigned later. Equality and hashing descend into each nested Budget, Goal and Transaction, so
 * their cost grows with the size of those lists.
 */
package app.finance.model;

import java.util.List;

import app.common.tools.outline.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class Account2 {
    /**
     * accountId is the only final field, and every other field takes part in equals and hashCode,
     * so an instance kept in a hash set or used as a map key must not be changed while it is
     * there.
     */
    public final long accountId;
    public long categoryId;
    public String title;
    public int type;
    public int position;
    public int markerColor;
    public List<Budget> budgets;
    public Goal goal;
    public List<Transaction> transactions;

    public Account2(long accountId, long categoryId, String title, int type, int position, int markerColor, List<Budget> budgets, Goal goal, List<Transaction> transactions) {
        // Only title and transactions are checked here; budgets and goal are stored even when
        // null, which is why equals and hashCode use null-tolerant comparisons for them.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        this.accountId = accountId;
        this.categoryId = categoryId;
        this.title = title;
        this.type = type;
        this.position = position;
        this.markerColor = markerColor;
        this.budgets = budgets;
        this.goal = goal;
        this.transactions = transactions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Account2)) {
            return false;
        }
        Account2 account2 = (Account2) obj;
        // Fields are compared in declaration order. Intrinsics.areEqual counts two nulls as equal
        // and otherwise calls equals, so the nested lists are compared element by element.
        return this.accountId == account2.accountId && this.categoryId == account2.categoryId
                && Intrinsics.areEqual(this.title, account2.title) && this.type == account2.type
                && this.position == account2.position && this.markerColor == account2.markerColor
                && Intrinsics.areEqual(this.budgets, account2.budgets) && Intrinsics.areEqual(this.goal, account2.goal)
                && Intrinsics.areEqual(this.transactions, account2.transactions);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order with a multiplier of 31. For example, accountId 1
        // and categoryId 2 give (1*31+2)*31 = 1023 before the title hash is added; int overflow
        // simply wraps.
        int result = (Long.hashCode(this.accountId) * 31 + Long.hashCode(this.categoryId)) * 31;
        String title = this.title;
        result = ((((result + (title != null ? title.hashCode() : 0)) * 31 + this.type) * 31 + this.position) * 31 + this.markerColor) * 31;
        List<Budget> budgets = this.budgets;
        result = (result + (budgets != null ? budgets.hashCode() : 0)) * 31;
        Goal goal = this.goal;
        result = (result + (goal != null ? goal.hashCode() : 0)) * 31;
        List<Transaction> transactions = this.transactions;
        return result + (transactions != null ? transactions.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The printed label is "Account" rather than the class name, and nested lists and the goal
        // are rendered through their own toString.
        StringBuilder sb = StringFormatter.newBuilder("Account(accountId=");
        sb.append(this.accountId);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", markerColor=");
        sb.append(this.markerColor);
        sb.append(", budgets=");
        sb.append(this.budgets);
        sb.append(", goal=");
        sb.append(this.goal);
        sb.append(", transactions=");
        sb.append(this.transactions);
        sb.append(")");
        return sb.toString();
    }
}
