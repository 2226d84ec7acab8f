/*
 * Sorts accounts and list items by one of twenty-four keys chosen by the int given at
 * construction. Modes 0 to 11 each pick one key in ascending order. Some modes read the key
 * straight from an Account2: its goal's next due date, its title, its summed transaction amounts,
 * its goal cost or its budget progress. Others read it from a ListItem accessor: next schedule
 * time, sort key, transaction or goal total, progress or completion time. Each pair of keys goes
 * to Kotlin's compareValues, which puts a null key before any non-null one and otherwise uses
 * compareTo. Elements must be the type the mode casts to, or compare throws ClassCastException.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import app.finance.model.Account2;
import app.finance.model.Goal;
import app.finance.model.Transaction;
import app.chart.util.BudgetCalculator;
import app.chart.util.ListItem;
import app.chart.util.ScheduleDates;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the raw Comparator, so compare receives plain Objects and cannot check their type
 * before casting; the caller must match the element type to the mode.
 */
public final class AccountComparator<T> implements Comparator {
    /**
     * Fixed at construction and read on every call, so one instance always sorts by one key in one
     * direction.
     */
    public final int mode;

    public AccountComparator(int i) {
        this.mode = i;
    }

    // Modes 12 to 23 compare the same keys as modes 0 to 11, in reverse order.
    @Override
    public final int compare(Object first, Object second) {
        int i = this.mode;
        // Used only by modes 0 and 12, for the due date of the account read second; it stays null
        // when that account has no goal, no schedule, or no next due date.
        Calendar calendar = null;
        if (i == 0) {
            Account2 account = (Account2) first;
            Goal goal = account.goal;
            // Due date of the first account's goal, worked out from its schedule, the goal cost
            // and the account's transactions; it is skipped when the goal or its schedule is
            // missing.
            Calendar dueDate = (goal == null || goal.schedule == null) ? null : ScheduleDates.nextDueDate(goal.schedule, goal.cost, account.transactions);
            // A missing due date becomes Long.MAX_VALUE, so undated accounts sort after every
            // dated one. Example: A has no goal and gives MAX_VALUE, B is due at 1,000 ms, so
            // compare(A, B) is positive and B comes first.
            Long time = dueDate != null ? Long.valueOf(dueDate.getTimeInMillis()) : Long.MAX_VALUE;
            Account2 otherAccount = (Account2) second;
            Goal otherGoal = otherAccount.goal;
            // Same lookup for the second account; the result goes into the shared calendar, which
            // stays null when the lookup is skipped or returns nothing.
            if (!(otherGoal == null || otherGoal.schedule == null)) {
                calendar = ScheduleDates.nextDueDate(otherGoal.schedule, otherGoal.cost, otherAccount.transactions);
            }
            return ComparisonsKt.compareValues(time, calendar != null ? Long.valueOf(calendar.getTimeInMillis()) : Long.MAX_VALUE);
        } else if (i != 1) {
            // Mode 2 is handled at the bottom of this chain; each deeper inequality test narrows
            // to a higher mode, so the branch bodies below appear in descending mode order.
            if (i != 2) {
                if (i == 3) {
                    // Mode 3: ascending by ListItem.sortKey().
                    return ComparisonsKt.compareValues(((ListItem) first).sortKey(), ((ListItem) second).sortKey());
                }
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            if (i != 7) {
                                if (i != 8) {
                                    if (i != 9) {
                                        if (i != 10) {
                                            if (i != 11) {
                                                if (i != 12) {
                                                    if (i != 13) {
                                                        if (i != 14) {
                                                            if (i != 15) {
                                                                if (i != 16) {
                                                                    if (i != 17) {
                                                                        if (i != 18) {
                                                                            if (i != 19) {
                                                                                if (i != 20) {
                                                                                    if (i != 21) {
                                                                                        if (i != 22) {
                                                                                            if (i != 23) {
                                                                                                // Any mode outside 0 to 23 gets here and throws a
                                                                                                // NullPointerException on the first comparison, not
                                                                                                // at construction.
                                                                                                throw null;
                                                                                            }
                                                                                            // Mode 23: descending completion time, because the
                                                                                            // second element's key is passed first.
                                                                                            return ComparisonsKt.compareValues(((ListItem) second).completionTime(), ((ListItem) first).completionTime());
                                                                                        }
                                                                                        // Mode 22: descending by the progress
                                                                                        // BudgetCalculator computes for a one-account list.
                                                                                        return ComparisonsKt.compareValues(BudgetCalculator.getProgress(CollectionsKt.listOf((Account2) second)), BudgetCalculator.getProgress(CollectionsKt.listOf((Account2) first)));
                                                                                    }
                                                                                    // Mode 21: descending ListItem.progress().
                                                                                    return ComparisonsKt.compareValues(((ListItem) second).progress(), ((ListItem) first).progress());
                                                                                }
                                                                                // Mode 20: descending goal cost. Each loop runs over
                                                                                // a one-element list, so each sum is just that
                                                                                // account's goal cost, or 0 when it has no goal.
                                                                                double sum = 0.0d;
                                                                                for (Account2 child : (List<Account2>) CollectionsKt.listOf((Account2) second)) {
                                                                                    Goal childGoal = child.goal;
                                                                                    if (childGoal != null) {
                                                                                        sum += childGoal.cost;
                                                                                    }
                                                                                }
                                                                                double otherSum = 0.0d;
                                                                                for (Account2 child : (List<Account2>) CollectionsKt.listOf((Account2) first)) {
                                                                                    Goal childGoal = child.goal;
                                                                                    if (childGoal != null) {
                                                                                        otherSum += childGoal.cost;
                                                                                    }
                                                                                }
                                                                                // Example: second has a goal costing 50 and first
                                                                                // has none, so 50 is compared with 0; the positive
                                                                                // result puts the 50 account first.
                                                                                return ComparisonsKt.compareValues(Double.valueOf(sum), Double.valueOf(otherSum));
                                                                            }
                                                                            // Mode 19: descending ListItem.goalTotal().
                                                                            return ComparisonsKt.compareValues(((ListItem) second).goalTotal(), ((ListItem) first).goalTotal());
                                                                        }
                                                                        // Mode 18: descending total of transaction amounts,
                                                                        // summed as doubles; an account with no transactions
                                                                        // totals 0.
                                                                        Account2 account = (Account2) second;
                                                                        double sum = 0.0d;
                                                                        for (Transaction transaction : account.transactions) {
                                                                            sum += transaction.amount;
                                                                        }
                                                                        Double total = Double.valueOf(sum);
                                                                        Account2 otherAccount = (Account2) first;
                                                                        double otherSum = 0.0d;
                                                                        for (Transaction transaction : otherAccount.transactions) {
                                                                            otherSum += transaction.amount;
                                                                        }
                                                                        return ComparisonsKt.compareValues(total, Double.valueOf(otherSum));
                                                                    }
                                                                    // Mode 17: descending ListItem.transactionTotal().
                                                                    return ComparisonsKt.compareValues(((ListItem) second).transactionTotal(), ((ListItem) first).transactionTotal());
                                                                }
                                                                // Mode 16: reverse title order. A null title, which
                                                                // mode 4 places first, comes last here because
                                                                // compareValues(nonNull, null) is positive.
                                                                return ComparisonsKt.compareValues(((Account2) second).title, ((Account2) first).title);
                                                            }
                                                            // Mode 15: descending ListItem.sortKey().
                                                            return ComparisonsKt.compareValues(((ListItem) second).sortKey(), ((ListItem) first).sortKey());
                                                        }
                                                        // Mode 14: wraps each Account2 in a new
                                                        // ListItem.AccountItem on every comparison to read
                                                        // its next schedule time, latest first.
                                                        return ComparisonsKt.compareValues(new ListItem.AccountItem((Account2) second).nextScheduleTime(), new ListItem.AccountItem((Account2) first).nextScheduleTime());
                                                    }
                                                    // Mode 13: descending ListItem.nextScheduleTime().
                                                    return ComparisonsKt.compareValues(((ListItem) second).nextScheduleTime(), ((ListItem) first).nextScheduleTime());
                                                }
                                                // Mode 12: the due-date key of mode 0 with the roles
                                                // swapped, so accounts without a due date, valued at
                                                // Long.MAX_VALUE, come first.
                                                Account2 account = (Account2) second;
                                                Goal goal = account.goal;
                                                Calendar dueDate = (goal == null || goal.schedule == null) ? null : ScheduleDates.nextDueDate(goal.schedule, goal.cost, account.transactions);
                                                Long time = dueDate != null ? Long.valueOf(dueDate.getTimeInMillis()) : Long.MAX_VALUE;
                                                Account2 otherAccount = (Account2) first;
                                                Goal otherGoal = otherAccount.goal;
                                                if (!(otherGoal == null || otherGoal.schedule == null)) {
                                                    calendar = ScheduleDates.nextDueDate(otherGoal.schedule, otherGoal.cost, otherAccount.transactions);
                                                }
                                                return ComparisonsKt.compareValues(time, calendar != null ? Long.valueOf(calendar.getTimeInMillis()) : Long.MAX_VALUE);
                                            }
                                            // Mode 11: ascending ListItem.completionTime().
                                            return ComparisonsKt.compareValues(((ListItem) first).completionTime(), ((ListItem) second).completionTime());
                                        }
                                        // Mode 10: ascending BudgetCalculator progress. Each
                                        // account goes in its own single-element list, so the
                                        // progress is per account, not combined over both.
                                        return ComparisonsKt.compareValues(BudgetCalculator.getProgress(CollectionsKt.listOf((Account2) first)), BudgetCalculator.getProgress(CollectionsKt.listOf((Account2) second)));
                                    }
                                    // Mode 9: ascending ListItem.progress().
                                    return ComparisonsKt.compareValues(((ListItem) first).progress(), ((ListItem) second).progress());
                                }
                                // Mode 8: ascending goal cost, summed over a one-account list so a
                                // missing goal counts as 0. Example: costs 20 and 35 compare as 20
                                // against 35, which is negative, so the 20 account sorts first.
                                double sum = 0.0d;
                                for (Account2 child : (List<Account2>) CollectionsKt.listOf((Account2) first)) {
                                    Goal childGoal = child.goal;
                                    if (childGoal != null) {
                                        sum += childGoal.cost;
                                    }
                                }
                                double otherSum = 0.0d;
                                for (Account2 child : (List<Account2>) CollectionsKt.listOf((Account2) second)) {
                                    Goal childGoal = child.goal;
                                    if (childGoal != null) {
                                        otherSum += childGoal.cost;
                                    }
                                }
                                return ComparisonsKt.compareValues(Double.valueOf(sum), Double.valueOf(otherSum));
                            }
                            // Mode 7: ascending ListItem.goalTotal().
                            return ComparisonsKt.compareValues(((ListItem) first).goalTotal(), ((ListItem) second).goalTotal());
                        }
                        // Mode 6: ascending sum of the account's transaction amounts. Example:
                        // amounts 10 and -4 total 6, which sorts before an account totalling 12.
                        Account2 account = (Account2) first;
                        double sum = 0.0d;
                        for (Transaction transaction : account.transactions) {
                            sum += transaction.amount;
                        }
                        Double total = Double.valueOf(sum);
                        Account2 otherAccount = (Account2) second;
                        double otherSum = 0.0d;
                        for (Transaction transaction : otherAccount.transactions) {
                            otherSum += transaction.amount;
                        }
                        return ComparisonsKt.compareValues(total, Double.valueOf(otherSum));
                    }
                    // Mode 5: ascending ListItem.transactionTotal().
                    return ComparisonsKt.compareValues(((ListItem) first).transactionTotal(), ((ListItem) second).transactionTotal());
                }
                // Mode 4: ascending title, with a null title placed first by compareValues.
                return ComparisonsKt.compareValues(((Account2) first).title, ((Account2) second).title);
            }
            // Mode 2: ascending next schedule time, read through a new ListItem.AccountItem
            // wrapped around each Account2.
            return ComparisonsKt.compareValues(new ListItem.AccountItem((Account2) first).nextScheduleTime(), new ListItem.AccountItem((Account2) second).nextScheduleTime());
        } else {
            // Mode 1: ascending ListItem.nextScheduleTime().
            return ComparisonsKt.compareValues(((ListItem) first).nextScheduleTime(), ((ListItem) second).nextScheduleTime());
        }
    }
}
