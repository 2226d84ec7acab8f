/*
 * Describes one slice of a pie chart: an optional tag, a color int, the raw value and its
 * percentage share, the slice Path, its center as a pair of floats, and two angles. Unlike the
 * other holders here, one field, tag, may be null. Equality, hashing and toString cover all eight
 * fields.
 */
package app.chart2;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;
import unnamed.DoubleHasher;
import app.common.tools.outline.StringFormatter;

public final class PieDrawingData {

    public PieDrawingData(String tag, int color, double value, double valuePercent, Path path, kotlin.Pair<Float, Float> center, double angle1, double angle2) {
        // Only path and center are checked. tag may be null, which equals, hashCode (as 0) and
        // toString (as "null") all accept.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(center, "center");
        this.tag = tag;
        this.color = color;
        this.value = value;
        this.valuePercent = valuePercent;
        this.path = path;
        this.center = center;
        this.angle1 = angle1;
        this.angle2 = angle2;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof PieDrawingData) {
                PieDrawingData obj = (PieDrawingData)other;
                // Doubles compare with Double.compare, so NaN matches NaN and 0.0 and -0.0 differ,
                // keeping equals consistent with the DoubleHasher values.
                if(Intrinsics.areEqual(this.tag, obj.tag) && this.color == obj.color && Double.compare(this.value, obj.value) == 0 && Double.compare(this.valuePercent, obj.valuePercent) == 0 && Intrinsics.areEqual(this.path, obj.path) && Intrinsics.areEqual(this.center, obj.center) && Double.compare(this.angle1, obj.angle1) == 0 && Double.compare(this.angle2, obj.angle2) == 0) {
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
        String tag = this.tag;
        // The color int is added directly and each double goes through DoubleHasher. Everything is
        // folded with 31 in declaration order.
        int result = ((((tag != null ? tag.hashCode() : 0) * 31 + this.color) * 31 + DoubleHasher.hash(this.value)) * 31 + DoubleHasher.hash(this.valuePercent)) * 31;
        Path path = this.path;
        result = (result + (path != null ? path.hashCode() : 0)) * 31;
        kotlin.Pair<Float, Float> center = this.center;
        // center is a Pair of boxed Floats, so its hash and equality rely on Float's own methods.
        return ((result + (center != null ? center.hashCode() : 0)) * 31 + DoubleHasher.hash(this.angle1)) * 31 + DoubleHasher.hash(this.angle2);
    }

    @Override
    public String toString() {
        // Gives "PieDrawingData(tag=..., color=..., value=..., valuePercent=..., path=...,
        // center=(x, y), angle1=..., angle2=...)". The color prints as a plain decimal int.
        StringBuilder sb = StringFormatter.newBuilder("PieDrawingData(tag=");
        sb.append(this.tag);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", valuePercent=");
        sb.append(this.valuePercent);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", center=");
        sb.append(this.center);
        sb.append(", angle1=");
        sb.append(this.angle1);
        sb.append(", angle2=");
        sb.append(this.angle2);
        sb.append(")");
        return sb.toString();
    }

    public final String tag;

    public final int color;

    public final double value;

    public final double valuePercent;

    public final Path path;

    public final kotlin.Pair<Float, Float> center;

    public final double angle1;

    public final double angle2;
}
