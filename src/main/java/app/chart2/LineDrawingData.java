/*
 * Holds the finished parts for drawing a line chart: a single path for the series, the plotted
 * coordinates, a grid path, and the vertical and horizontal axis labels. It mirrors BarDrawingData
 * with one path in place of two. It only stores what the caller built and gives field-based
 * equality, hashing and a text form.
 */
package app.chart2;

import android.graphics.Path;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.common.tools.outline.StringFormatter;

public final class LineDrawingData {

    public LineDrawingData(Path path, List<Coordinate> coordinates, Path gridPath, List<Label> vtLabels, List<Label> hzLabels) {
        // Kotlin's runtime null check throws on any null argument and names it, so no field can
        // hold null.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        Intrinsics.checkNotNullParameter(gridPath, "gridPath");
        Intrinsics.checkNotNullParameter(vtLabels, "vtLabels");
        Intrinsics.checkNotNullParameter(hzLabels, "hzLabels");
        this.path = path;
        this.coordinates = coordinates;
        this.gridPath = gridPath;
        this.vtLabels = vtLabels;
        this.hzLabels = hzLabels;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof LineDrawingData) {
                LineDrawingData obj = (LineDrawingData)other;
                // Every field must match. The lists compare element by element and in order, using
                // Coordinate and Label equality.
                if(Intrinsics.areEqual(this.path, obj.path) && Intrinsics.areEqual(this.coordinates, obj.coordinates) && Intrinsics.areEqual(this.gridPath, obj.gridPath) && Intrinsics.areEqual(this.vtLabels, obj.vtLabels) && Intrinsics.areEqual(this.hzLabels, obj.hzLabels)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Path path = this.path;
        // Field hashes are folded with multiplier 31, path first and hzLabels last, so swapping
        // the vertical and horizontal label lists changes the hash.
        int result = (path != null ? path.hashCode() : 0) * 31;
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
        // Produces "LineDrawingData(path=..., coordinates=[...], gridPath=..., vtLabels=[...],
        // hzLabels=[...])" from each field's toString.
        StringBuilder sb = StringFormatter.newBuilder("LineDrawingData(path=");
        sb.append(this.path);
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

    public final Path path;
    public final List<Coordinate> coordinates;
    public final Path gridPath;

    public final List<Label> vtLabels;

    public final List<Label> hzLabels;
}
