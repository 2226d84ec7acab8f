/*
 * Selects the transactions whose account title, first tag and timestamp match optional criteria,
 * keeping them in input order in a new list.
 */
package app.chart.util;

import app.finance.model.Transaction;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TransactionFilter {

    /**
     * Keeps the entries that match the given account, first tag and time range.
     * A null filter or range bound matches everything.
     */
    public static final List<Transaction> filterEntries(
            List<Transaction> transactions,
            Pair<Long, Long> selectedRange,
            String filterAccount,
            String filterTag
    ) {
        // A null input gives an empty list rather than null.
        if (transactions == null) return Collections.emptyList();
        List<Transaction> result = new ArrayList<>();

        // A missing range or bound widens to the full long range, and both bounds are inclusive:
        // for 1000 to 2000, a time of 2000 is kept and 2001 is dropped.
        long startTime = selectedRange != null && selectedRange.getFirst() != null
                ? selectedRange.getFirst() : Long.MIN_VALUE;
        long endTime = selectedRange != null && selectedRange.getSecond() != null
                ? selectedRange.getSecond() : Long.MAX_VALUE;

        for (Transaction entry : transactions) {
            String account = entry.account != null ? entry.account.title : null;
            // An entry without an account has a null title, so it passes only when no account is
            // requested.
            if (filterAccount != null && !Intrinsics.areEqual(filterAccount, account)) {
                continue;
            }

            // Only the first tag is compared, so an entry whose matching tag comes second is
            // dropped.
            String firstTag = entry.tags.isEmpty() ? null : entry.tags.get(0);
            if (filterTag != null && !Intrinsics.areEqual(filterTag, firstTag)) {
                continue;
            }

            if (startTime > entry.timeMilli || endTime < entry.timeMilli) {
                continue;
            }

            result.add(entry);
        }
        return result;
    }
}
