/*
 * One plotted point: its screen position x, y together with the data value and time it stands for.
 * It has value-based equality, hashing and a text form.
 */
package app.chart2;

import unnamed.DoubleHasher;
import app.common.tools.outline.StringFormatter;

public final class Coordinate {

    public Coordinate(float x, float y, double value, long time) {
        this.x = x;
        this.y = y;
        this.value = value;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Coordinate) {
                Coordinate obj = (Coordinate)other;
                // Float.compare and Double.compare are used instead of ==, so NaN matches NaN and
                // 0.0 differs from -0.0. This keeps equals in line with the bit-based hash below.
                if(Float.compare(this.x, obj.x) == 0 && Float.compare(this.y, obj.y) == 0 && Double.compare(this.value, obj.value) == 0 && this.time == obj.time) {
                    return true;
                }
            }

            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The four fields are chained with multiplier 31: the floats by their raw bits, the double
        // through DoubleHasher, and the long through Long.hashCode, which xors its high and low 32
        // bits.
        return ((Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y)) * 31 + DoubleHasher.hash(this.value)) * 31 + Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Coordinate(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(")");
        return sb.toString();
    }

    public final float x;

    public final float y;

    public final double value;

    public final long time;
}
