/*
 * One piece of chart text: the point it is drawn at, the string, and the Paint alignment that
 * places the string relative to x. It is a value holder with field-based equality, hashing and
 * toString.
 */
package app.chart2;

import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;
import app.common.tools.outline.StringFormatter;

public final class Label {

    public Label(float x, float y, String text, Paint.Align textAlignment) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Both the text and the alignment must be non-null. Kotlin's check throws on either,
        // naming the parameter.
        Intrinsics.checkNotNullParameter(textAlignment, "textAlignment");
        this.x = x;
        this.y = y;
        this.text = text;
        this.textAlignment = textAlignment;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Label) {
                Label obj = (Label)other;
                // textAlignment is an enum, so comparing it with areEqual comes down to identity.
                // Positions use Float.compare, which treats NaN as equal to NaN.
                if(Float.compare(this.x, obj.x) == 0 && Float.compare(this.y, obj.y) == 0 && Intrinsics.areEqual(this.text, obj.text) && Intrinsics.areEqual(this.textAlignment, obj.textAlignment)) {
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
        // The four parts are combined as ((bits(x)*31+bits(y))*31+text)*31+align. A null text or
        // alignment would add 0, though the constructor rejects both.
        int result = (Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y)) * 31;
        String text = this.text;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Paint.Align textAlignment = this.textAlignment;
        return result + (textAlignment != null ? textAlignment.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringFormatter.newBuilder("Label(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", textAlignment=");
        sb.append(this.textAlignment);
        sb.append(")");
        return sb.toString();
    }

    public final float x;

    public final float y;

    public final String text;

    /**
     * With LEFT, CENTER or RIGHT, Paint draws the text starting at, centred on, or ending at x.
     */
    public final android.graphics.Paint.Align textAlignment;
}
