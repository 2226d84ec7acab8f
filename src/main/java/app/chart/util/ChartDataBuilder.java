/*
 * Turns transactions into per-day totals for the charts, keyed by local midnight in the default
 * time zone. One Calendar instance is reused for every key and then for the gap filling.
 * LongSparseArray keeps its keys sorted, so the first and last keys are the earliest and latest
 * days.
 */
package app.chart.util;

import android.util.LongSparseArray;

import app.finance.model.Transaction;

import java.util.Calendar;
import java.util.List;

/** Builds the series that the line and bar charts draw. */
public final class ChartDataBuilder {
    private ChartDataBuilder() {
    }

    /**
     * Sums the deposits (income) or the withdrawals (as positive amounts) per day, keyed by the
     * day's first millisecond. Every day from the first to the last such transaction gets a key,
     * so days without any show as zero.
     */
    public static LongSparseArray<Double> buildTotals(List<Transaction> transactions, boolean income) {
        LongSparseArray<Double> totals = new LongSparseArray<>();
        Calendar day = Calendar.getInstance();
        for (Transaction transaction : transactions) {
            // Zero amounts are skipped in both modes. Income keeps positive amounts, and the other
            // mode keeps negative ones.
            if (income ? transaction.amount <= 0 : transaction.amount >= 0) {
                continue;
            }
            long key = startOfDay(day, transaction.timeMilli);
            // Amounts are summed by absolute value, so withdrawals of -20 and -5 on one day give
            // 25.
            totals.put(key, totals.get(key, 0.0) + Math.abs(transaction.amount));
        }
        // With one day or none there is no gap to fill.
        if (totals.size() > 1) {
            day.setTimeInMillis(totals.keyAt(0));
            long last = totals.keyAt(totals.size() - 1);
            while (day.getTimeInMillis() < last) {
                // Adding a calendar day rather than 24 hours keeps each key on local midnight
                // across daylight-saving changes, so it matches the startOfDay keys. Totals on the
                // 1st and the 4th add zeros for the 2nd and the 3rd.
                day.add(Calendar.DAY_OF_MONTH, 1);
                if (totals.indexOfKey(day.getTimeInMillis()) < 0) {
                    totals.put(day.getTimeInMillis(), 0.0);
                }
            }
        }
        return totals;
    }

    private static long startOfDay(Calendar calendar, long millis) {
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
