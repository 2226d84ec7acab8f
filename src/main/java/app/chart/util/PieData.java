/*
 * Holds the colour, tag, raw value and percentage of one pie chart slice, with equality, hashing
 * and a readable string form based on these values.
 */
package app.chart.util;

import kotlin.jvm.internal.Intrinsics;

/** Immutable data holder for a single pie chart slice. */
public final class PieData {

    public final int color;

    public final String tag;

    public final double value;

    public final double valuePercent;

    public PieData(int color, String tag, double value, double valuePercent) {

        // A null tag fails here, so equals, hashCode and toString can use tag without a null
        // check.
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.color = color;
        this.tag = tag;
        this.value = value;
        this.valuePercent = valuePercent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PieData) {
                PieData other = (PieData) obj;
                // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike
                // ==.
                if (this.color == other.color && Intrinsics.areEqual(this.tag, other.tag)
                        && Double.compare(this.value, other.value) == 0
                        && Double.compare(this.valuePercent, other.valuePercent) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
    @Override
    public int hashCode() {
        // The fields are combined in declaration order with a multiplier of 31, so objects that
        // are equal under equals get the same hash.
        int result = this.color;
        result = result * 31 + tag.hashCode();
        result = result * 31 + unnamed.DoubleHasher.hash(this.value);
        result = result * 31 + unnamed.DoubleHasher.hash(this.valuePercent);
        return result;
    }
    @Override
    public String toString() {
        return "PieData(color=" + this.color + ", tag=" + this.tag + ", value="
                + this.value + ", valuePercent=" + this.valuePercent + ")";
    }
}
