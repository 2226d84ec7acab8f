/*
 * Holds the finished parts for drawing a bar chart: two paths, the plotted coordinates, a grid
 * path, and the vertical and horizontal axis labels. It builds no geometry itself. The caller
 * makes each Path and list before constructing it, and the class only offers field-by-field
 * equality, hashing and a text form over its final fields.
 */
package app.chart2;

import android.graphics.Path;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.common.tools.outline.StringFormatter;

public final class BarDrawingData {

    public BarDrawingData(Path pathUp, Path pathDown, List<Coordinate> coordinates, Path gridPath, List<Label> vtLabels, List<Label> hzLabels) {
        // Each argument goes through Kotlin's runtime null check, which throws at once, naming the
        // parameter. After construction no field is ever null.
        Intrinsics.checkNotNullParameter(pathUp, "pathUp");
        Intrinsics.checkNotNullParameter(pathDown, "pathDown");
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        Intrinsics.checkNotNullParameter(gridPath, "gridPath");
        Intrinsics.checkNotNullParameter(vtLabels, "vtLabels");
        Intrinsics.checkNotNullParameter(hzLabels, "hzLabels");
        this.pathUp = pathUp;
        this.pathDown = pathDown;
        this.coordinates = coordinates;
        this.gridPath = gridPath;
        this.vtLabels = vtLabels;
        this.hzLabels = hzLabels;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof BarDrawingData) {
                BarDrawingData obj = (BarDrawingData)other;
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so the
                // coordinate and label lists compare element by element, in order.
                if(Intrinsics.areEqual(this.pathUp, obj.pathUp) && Intrinsics.areEqual(this.pathDown, obj.pathDown) && Intrinsics.areEqual(this.coordinates, obj.coordinates) && Intrinsics.areEqual(this.gridPath, obj.gridPath) && Intrinsics.areEqual(this.vtLabels, obj.vtLabels) && Intrinsics.areEqual(this.hzLabels, obj.hzLabels)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Path pathUp = this.pathUp;
        // Each field's hash is added and the running total multiplied by 31, giving
        // ((((a*31+b)*31+c)*31+d)*31+e)*31+f for field hashes a to f, with int overflow wrapping.
        // The null branches yield 0, but the constructor never stores null.
        int result = (pathUp != null ? pathUp.hashCode() : 0) * 31;
        Path pathDown = this.pathDown;
        result = (result + (pathDown != null ? pathDown.hashCode() : 0)) * 31;
        List<Coordinate> coordinates = this.coordinates;
        result = (result + (coordinates != null ? coordinates.hashCode() : 0)) * 31;
        Path gridPath = this.gridPath;
        result = (result + (gridPath != null ? gridPath.hashCode() : 0)) * 31;
        List<Label> vtLabels = this.vtLabels;
        result = (result + (vtLabels != null ? vtLabels.hashCode() : 0)) * 31;
        List<Label> hzLabels = this.hzLabels;
        return result + (hzLabels != null ? hzLabels.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The result has the form "BarDrawingData(pathUp=..., pathDown=..., coordinates=[...],
        // gridPath=..., vtLabels=[...], hzLabels=[...])", using each field's own toString.
        StringBuilder sb = StringFormatter.newBuilder("BarDrawingData(pathUp=");
        sb.append(this.pathUp);
        sb.append(", pathDown=");
        sb.append(this.pathDown);
        sb.append(", coordinates=");
        sb.append(this.coordinates);
        sb.append(", gridPath=");
        sb.append(this.gridPath);
        sb.append(", vtLabels=");
        sb.append(this.vtLabels);
        sb.append(", hzLabels=");
        sb.append(this.hzLabels);
        sb.append(")");
        return sb.toString();
    }

    public final Path pathUp;

    public final Path pathDown;

    public final List<Coordinate> coordinates;

    public final Path gridPath;

    public final List<Label> vtLabels;

    public final List<Label> hzLabels;
}
