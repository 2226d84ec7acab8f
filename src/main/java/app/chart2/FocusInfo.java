/*
 * Pairs a text with the screen point x, y where it is shown. It has value equality, hashing and a
 * text form such as "FocusInfo(x=1.0, y=2.0, text=abc)".
 */
package app.chart2;

import kotlin.jvm.internal.Intrinsics;
import app.common.tools.outline.StringFormatter;

public final class FocusInfo {

    public FocusInfo(float x, float y, String text) {
        // Only text is checked, and a null text throws here. x and y may be any float, NaN
        // included.
        Intrinsics.checkNotNullParameter(text, "text");
        this.x = x;
        this.y = y;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof FocusInfo) {
                FocusInfo obj = (FocusInfo)other;
                // Float.compare makes NaN positions equal to each other, matching the hash, which
                // uses floatToIntBits and so folds every NaN to one bit pattern.
                if(Float.compare(this.x, obj.x) == 0 && Float.compare(this.y, obj.y) == 0 && Intrinsics.areEqual(this.text, obj.text)) {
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
        // For x=0, y=0 the float part is 0, so the hash reduces to the text's hash.
        int result = (Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y)) * 31;
        String text = this.text;
        return result + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("FocusInfo(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", text=");
        return StringFormatter.appendAndBuild(sb, this.text, ")");
    }

    public final float x;

    public final float y;

    public final String text;
}
