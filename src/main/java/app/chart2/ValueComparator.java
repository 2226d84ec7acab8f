/*
 * Orders PieData items by their value, smallest first. Any other element type fails the cast with
 * ClassCastException.
 */
package app.chart2;

import kotlin.comparisons.ComparisonsKt;
import app.chart.util.PieData;

import java.util.Comparator;

public final class ValueComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((PieData)first).value, ((PieData)second).value);
    }
}
