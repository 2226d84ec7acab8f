/*
 * Tells DiffUtil how to match and compare SummaryRow items, with keys taken from
 * SummaryRow.getKey. Both methods cast their arguments to SummaryRow, so any other item type fails
 * with a ClassCastException.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff rules for SummaryRow lists. areItemsTheSame matches rows, and areContentsTheSame decides whether a matched row must be
 * redrawn.
 */
public final class RowDiffCallback extends DiffUtil.ItemCallback {
    // Same row: rows are matched by their key.
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Keys are strings compared by value. Two TargetRows whose summaries share a name
        // therefore count as the same item, and the fixed keys make any two Header rows match.
        return Intrinsics.areEqual(((SummaryRow)oldItem).getKey(), ((SummaryRow)newItem).getKey());
    }

    // Same contents: summary values, schedule and accounts are compared.
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        SummaryRow old = (SummaryRow)oldItem;
        SummaryRow curr = (SummaryRow)newItem;
        String oldName = old.getSummary() != null ? old.getSummary().name : null;
        String newName;
        if (curr.getSummary() != null) {
            newName = curr.getSummary().name;
        } else {
            newName = null;
        }

        Double newAmount, oldRemaining, newRemaining, amount;
        // The checks run in order: name, amount, remaining, then schedule, account and account
        // list, returning false at the first difference. Rows with no summary pass the first
        // three, since null equals null.
        if (Intrinsics.areEqual(oldName, newName)) {
            if (old.getSummary() != null) {
                // Boxing into Double means the comparison uses Double.equals, so NaN matches NaN
                // while 0.0 and -0.0 differ.
                amount = old.getSummary().amount;
            } else {
                amount = null;
            }

            if (curr.getSummary() != null) {
                newAmount = curr.getSummary().amount;
            } else {
                newAmount = null;
            }

            if (Intrinsics.areEqual(amount, newAmount)) {
                if (old.getSummary() != null) {
                    oldRemaining = old.getSummary().remaining;
                } else {
                    oldRemaining = null;
                }

                if (curr.getSummary() != null) {
                    newRemaining = curr.getSummary().remaining;
                } else {
                    newRemaining = null;
                }

                // Schedule, Account2 and the accounts list are compared with their own equals
                // methods.
                if (Intrinsics.areEqual(oldRemaining, newRemaining) && Intrinsics.areEqual(old.getSchedule(), curr.getSchedule()) && Intrinsics.areEqual(old.getAccount(), curr.getAccount()) && Intrinsics.areEqual(old.getAccounts(), curr.getAccounts())) {
                    return true;
                }
            }
        }

        return false;
    }
}
